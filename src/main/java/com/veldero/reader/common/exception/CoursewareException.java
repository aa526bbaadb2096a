/*
 * Checked exception without extra state; its constructors cover no arguments, a message, a cause,
 * or both, each passed straight to Exception.
 */
package com.veldero.reader.common.exception;

public class CoursewareException extends Exception {

	private static final long serialVersionUID = -3576931827925632483L;

	public CoursewareException() {
		super();
	}

	public CoursewareException(String detailMessage) {
		super(detailMessage);
	}

	public CoursewareException(Throwable throwable) {
		super(throwable);
	}

	public CoursewareException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
