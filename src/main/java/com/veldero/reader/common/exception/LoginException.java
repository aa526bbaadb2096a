package com.veldero.reader.common.exception;

/**
 * Checked exception for login and register requests that get no usable reply.
 */
public class LoginException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Takes only a message and no cause, so the message must describe the failure.
	 */
	public LoginException(String detailMessage) {
		super(detailMessage);
	}
}
