/*
 * Pairs one BookObj with a list of BookCommentObj on a BaseResponse subclass, so a single instance
 * carries a book and a comment list; each field is set and read separately and starts as null.
 */
package com.telmedex.book.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

public class BookObjResponse extends BaseResponse {
	private BookObj data;
	private List<BookCommentObj> bookCommentList;

	public BookObj getData() {
		return data;
	}

	public void setData(final BookObj data) {
		this.data = data;
	}

	public List<BookCommentObj> getBookCommentList() {
		return bookCommentList;
	}

	public void setBookCommentList(final List<BookCommentObj> bookCommentList) {
		this.bookCommentList = bookCommentList;
	}
}
