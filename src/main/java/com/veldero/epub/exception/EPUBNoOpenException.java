/*
 * Checked exception whose four constructors pass an optional message and optional cause directly
 * to Exception.
 */
package com.veldero.epub.exception;

public class EPUBNoOpenException extends Exception 
{
	public EPUBNoOpenException() {
		super();
	}
	
	public EPUBNoOpenException(String content) {
		super(content);
	}

	public EPUBNoOpenException(Throwable throwable) {
		super(throwable);
	}

	public EPUBNoOpenException(String content,Throwable throwable) {
		super(content,throwable);
	}
	
}
