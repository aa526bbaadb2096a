/*
 * Holds a book category's id, name and book count, plus the books assigned to it through addBook.
 */
package com.veldero.reader.bo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图书分类：分类编号、名称、图书数量，以及归入该分类的图书。
 */
public class BookCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	private long booknum;
	private ArrayList<Book> books = new ArrayList<Book>();

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public long getBooknum() {
		return booknum;
	}

	public void setBooknum(long booknum) {
		this.booknum = booknum;
	}

	/**
	 * 把图书归入该分类，图书数量随之加一
	 */
	public void addBook(Book book) {
		books.add(book);
		// The count goes up by one from whatever value it already has. For example, setBooknum(5)
		// followed by one addBook gives 6, and a later setBooknum call replaces that count.
		booknum++;
	}
}
