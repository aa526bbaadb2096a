/*
 * Carries a list of BookCommentObj on a BaseResponse subclass; the stored list reference is
 * returned as is, possibly null.
 */
package com.telmedex.book.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

public class BookCommentResponse extends BaseResponse {
	private List<BookCommentObj> data;

	public List<BookCommentObj> getData() {
		return data;
	}

	public void setData(List<BookCommentObj> data) {
		this.data = data;
	}
}
