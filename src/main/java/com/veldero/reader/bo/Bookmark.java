/*
 * Holds one bookmark on a page of a book, identified by the book's id and MD5 id, with title, page
 * number, anchor, note and creation time. The method field holds a sync action that the class
 * constants name as add or delete. Every field has a plain getter and setter, and none of them
 * checks its value.
 */
package com.veldero.reader.bo;

import java.io.Serializable;

/**
 * 书签：一本书某一页上的书签，method 记录尚未同步到服务器的操作（A 添加，D 删除）。
 */
public class Bookmark implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized bookmarks readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 本地新增，待同步 */
	public static final String METHOD_ADD = "A";
	/** 本地删除，待同步 */
	public static final String METHOD_DELETE = "D";

	private long id;
	private long bookid;
	private String bookMd5Id;
	private long bookmarkid;
	private String title;
	private int pageno;
	private long anchor;
	/**
	 * Meant to hold METHOD_ADD or METHOD_DELETE, but setMethod accepts any string.
	 */
	private String method;
	private String note;
	/**
	 * Stored as a plain string, so no date format is enforced here.
	 */
	private String create_datetime;
	private String ext1;
	private String ext2;
	private String ext3;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getBookid() {
		return bookid;
	}

	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public String getBookMd5Id() {
		return bookMd5Id;
	}

	public void setBookMd5Id(String bookMd5Id) {
		this.bookMd5Id = bookMd5Id;
	}

	public long getBookmarkid() {
		return bookmarkid;
	}

	public void setBookmarkid(long bookmarkid) {
		this.bookmarkid = bookmarkid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public long getAnchor() {
		return anchor;
	}

	public void setAnchor(long anchor) {
		this.anchor = anchor;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}
}
