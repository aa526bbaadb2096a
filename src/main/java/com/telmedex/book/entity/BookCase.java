/*
 * Holds one BookCaseData value in a BaseObj subclass, read and replaced through getData and
 * setData.
 */
package com.telmedex.book.entity;

import com.library.okhttp.entity.BaseObj;

public class BookCase extends BaseObj {
	private BookCaseData data;

	public BookCaseData getData() {
		return data;
	}
	public void setData(final BookCaseData data) {
		this.data = data;
	}

}
