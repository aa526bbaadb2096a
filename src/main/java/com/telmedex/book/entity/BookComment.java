/*
 * Holds a list of BookCommentObj in a BaseObj subclass; setData stores the given list reference,
 * not a copy.
 */
package com.telmedex.book.entity;

import com.library.okhttp.entity.BaseObj;

import java.util.List;

public class BookComment extends BaseObj {
	private List<BookCommentObj> data;

	public List<BookCommentObj> getData() {
		return data;
	}
	public void setData(final List<BookCommentObj> data) {
		this.data = data;
	}
}
