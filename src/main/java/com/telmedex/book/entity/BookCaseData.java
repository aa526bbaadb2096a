/*
 * Holds two independent lists of BookObj, one for personal books and one for school books; each
 * getter returns the stored list itself, which stays null until set.
 */
package com.telmedex.book.entity;

import java.util.List;

/**
 * 书架数据
 */

public class BookCaseData {
	private List<BookObj> personalBooks;
	private List<BookObj> schoolBooks;
	public List<BookObj> getPersonalBooks() {
		return personalBooks;
	}
	public void setPersonalBooks(final List<BookObj> personalBooks) {
		this.personalBooks = personalBooks;
	}
	public List<BookObj> getSchoolBooks() {
		return schoolBooks;
	}
	public void setSchoolBooks(final List<BookObj> schoolBooks) {
		this.schoolBooks = schoolBooks;
	}

}
