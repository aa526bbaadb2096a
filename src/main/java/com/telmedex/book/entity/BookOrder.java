/*
 * Holds a list of BookObj in a BaseObj subclass; setData stores the given list reference directly.
 */
package com.telmedex.book.entity;

import com.library.okhttp.entity.BaseObj;

import java.util.List;

public class BookOrder extends BaseObj {
	private List<BookObj> data;

	public List<BookObj> getData() {
		return data;
	}
	public void setData(final List<BookObj> data) {
		this.data = data;
	}
}
