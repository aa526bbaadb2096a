/*
 * Plain holder of one note: the book id, page number and note text, read and written only through
 * unchecked getters and setters.
 */
package com.veldero.reader.bo;

/**
 * 读书笔记：一本书某一页上的笔记文字。
 */
public class Booknote {
	private long bookid;
	private int pageNum;
	private String text;

	public long getBookid() {
		return bookid;
	}

	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
