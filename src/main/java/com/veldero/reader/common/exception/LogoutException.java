/*
 * Checked exception that forwards an optional message and cause to Exception through four
 * constructors and defines no behaviour of its own.
 */
package com.veldero.reader.common.exception;

public class LogoutException extends Exception {

	private static final long serialVersionUID = -284626698562705136L;

	public LogoutException() {
		super();
	}

	public LogoutException(String detailMessage) {
		super(detailMessage);
	}

	public LogoutException(Throwable throwable) {
		super(throwable);
	}

	public LogoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
