/*
 * Checked exception with the standard no-argument, message, cause and message-plus-cause
 * constructors, all delegating to Exception.
 */
package com.veldero.epub.exception;

public class EPUBNoInitException extends Exception 
{
	public EPUBNoInitException() {
		super();
	}
	
	public EPUBNoInitException(String content) {
		super(content);
	}

	public EPUBNoInitException(Throwable throwable) {
		super(throwable);
	}

	public EPUBNoInitException(String content,Throwable throwable) {
		super(content,throwable);
	}
	
}
