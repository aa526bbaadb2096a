/*
 * Carries a ReadData holding one readBookUrl string on a BaseResponse subclass; the URL is reached
 * through getData().getReadBookUrl().
 */
package com.telmedex.book.entity;

import com.library.model.base.BaseResponse;

public class BookReadResponse extends BaseResponse {
	private ReadData data;

	public ReadData getData() {
		return data;
	}

	public void setData(ReadData data) {
		this.data = data;
	}

	/**
	 * As a non-static inner class, each ReadData instance needs an enclosing BookReadResponse
	 * instance to be created.
	 */
	public class ReadData {
		private String readBookUrl;

		public String getReadBookUrl() {
			return readBookUrl;
		}

		public void setReadBookUrl(String readBookUrl) {
			this.readBookUrl = readBookUrl;
		}
	}

}
