/*
 * Carries categories as an ArrayList of BookCategoryObj on a BaseResponse subclass, so callers
 * receive that concrete list type.
 */
package com.telmedex.book.entity;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class BookTypeResponse extends BaseResponse {
	private ArrayList<BookCategoryObj> data;

	public ArrayList<BookCategoryObj> getData() {
		return data;
	}

	public void setData(ArrayList<BookCategoryObj> data) {
		this.data = data;
	}
}
