/*
 * Checked exception adding nothing to Exception; its four constructors pass an optional detail
 * message and cause straight to the superclass.
 */
package com.veldero.reader.common.exception;

public class BookmarkException extends Exception {

	private static final long serialVersionUID = -3576931827925632483L;

	public BookmarkException() {
		super();
	}

	public BookmarkException(String detailMessage) {
		super(detailMessage);
	}

	public BookmarkException(Throwable throwable) {
		super(throwable);
	}

	public BookmarkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
