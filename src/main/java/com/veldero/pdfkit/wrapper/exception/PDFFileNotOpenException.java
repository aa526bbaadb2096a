/*
 * Checked exception with no-argument, message, cause and message-plus-cause constructors that each
 * forward unchanged to Exception.
 */
package com.veldero.pdfkit.wrapper.exception;

public class PDFFileNotOpenException extends Exception {
	public PDFFileNotOpenException() {
		super();
	}
	
	public PDFFileNotOpenException(String content) {
		super(content);
	}

	public PDFFileNotOpenException(Throwable throwable) {
		super(throwable);
	}

	public PDFFileNotOpenException(String content,Throwable throwable) {
		super(content,throwable);
	}
}
