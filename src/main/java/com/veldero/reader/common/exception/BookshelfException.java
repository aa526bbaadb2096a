/*
 * Checked exception carrying only what Exception already holds: the four constructors forward an
 * optional detail message, an optional cause, or both.
 */
package com.veldero.reader.common.exception;

public class BookshelfException extends Exception {

	private static final long serialVersionUID = -3576931827925632483L;

	public BookshelfException() {
		super();
	}

	public BookshelfException(String detailMessage) {
		super(detailMessage);
	}

	public BookshelfException(Throwable throwable) {
		super(throwable);
	}

	public BookshelfException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
