/*
 * Bundles three selection values, a read state, a return date and a book type id, in one mutable
 * object that is built through either constructor and adjusted with setters.
 */
package com.telmedex.book.event;

public class SelectEvent {
	private int readState;
	private int returnDate;
	/**
	 * Defaults to "0" only when the no-argument constructor is used; the three-argument
	 * constructor overwrites it and may store null.
	 */
	private String bookTypeId = "0";

	public SelectEvent(final int readState, final int returnDate, final String bookTypeId) {
		this.readState = readState;
		this.returnDate = returnDate;
		this.bookTypeId = bookTypeId;
	}

	/**
	 * Leaves readState and returnDate at 0 and bookTypeId at "0".
	 */
	public SelectEvent() {
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(final int readState) {
		this.readState = readState;
	}

	public int getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(final int returnDate) {
		this.returnDate = returnDate;
	}

	public String getBookTypeId() {
		return bookTypeId;
	}

	public void setBookTypeId(final String bookTypeId) {
		this.bookTypeId = bookTypeId;
	}
}
