/*
 * Checked exception with four pass-through constructors for an optional message and cause;
 * serialVersionUID fixes its serialized class version.
 */
package com.veldero.reader.common.exception;

public class PPTException extends Exception {

	private static final long serialVersionUID = -2019057581694265776L;

	public PPTException() {
		super();
	}

	public PPTException(String detailMessage) {
		super(detailMessage);
	}

	public PPTException(Throwable throwable) {
		super(throwable);
	}

	public PPTException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
