/*
 * Checked exception with no members of its own: each of the four constructors forwards an optional
 * message and cause unchanged to Exception.
 */
package com.veldero.reader.common.exception;

public class BookDownloadException extends Exception {

	private static final long serialVersionUID = -2019057581694265776L;

	public BookDownloadException() {
		super();
	}

	public BookDownloadException(String detailMessage) {
		super(detailMessage);
	}

	public BookDownloadException(Throwable throwable) {
		super(throwable);
	}

	public BookDownloadException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
