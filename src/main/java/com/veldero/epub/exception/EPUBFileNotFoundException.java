/*
 * Checked exception offering the four usual Exception constructors (no arguments, message, cause,
 * or message with cause), each passed straight to the superclass.
 */
package com.veldero.epub.exception;

public class EPUBFileNotFoundException extends Exception 
{
	public EPUBFileNotFoundException() {
		super();
	}
	
	public EPUBFileNotFoundException(String content) {
		super(content);
	}

	public EPUBFileNotFoundException(Throwable throwable) {
		super(throwable);
	}

	public EPUBFileNotFoundException(String content,Throwable throwable) {
		super(content,throwable);
	}
	
}
