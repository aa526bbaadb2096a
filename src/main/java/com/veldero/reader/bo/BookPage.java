/*
 * Serializable holder linking a book, a bookmark, the chapter containing a page, and its page
 * number, which starts at 0.
 */
package com.veldero.reader.bo;

import java.io.Serializable;

/**
 * 从书籍中提取固定页的信息
 *
 */
public class BookPage implements Serializable{
	
	private static final long serialVersionUID = -8611465405095330520L;

	/**
	 * 书籍信息
	 */
	private Book book;
	/**
	 * 书签
	 */
	private Bookmark bookmark;
	
	
	/**
	 * 指定的页面所在的章节
	 */
	private BookChapter chapter;
	
	/**
	 * 页码
	 */
	private int pagenum = 0;
	
}
