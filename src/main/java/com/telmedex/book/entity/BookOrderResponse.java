/*
 * Carries a list of BookObj on a BaseResponse subclass; getData returns the stored list or null.
 */
package com.telmedex.book.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

public class BookOrderResponse extends BaseResponse {

	private List<BookObj> data;

	public List<BookObj> getData() {
		return data;
	}

	public void setData(final List<BookObj> data) {
		this.data = data;
	}
}
