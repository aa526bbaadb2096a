/*
 * Carries one BookCaseData on a BaseResponse subclass; getData returns null until the field is
 * assigned.
 */
package com.telmedex.book.entity;

import com.library.model.base.BaseResponse;

public class BookCaseResponse extends BaseResponse {
	private BookCaseData data;

	public BookCaseData getData() {
		return data;
	}

	public void setData(final BookCaseData data) {
		this.data = data;
	}
}
