/*
 * Plain checked exception whose four constructors hand an optional message and cause to Exception,
 * so callers must catch or declare it.
 */
package com.veldero.reader.common.exception;

public class BooknoteException extends Exception {

	private static final long serialVersionUID = -3576931827925632483L;

	public BooknoteException() {
		super();
	}

	public BooknoteException(String detailMessage) {
		super(detailMessage);
	}

	public BooknoteException(Throwable throwable) {
		super(throwable);
	}

	public BooknoteException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
