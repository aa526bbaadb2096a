/*
 * Checked exception that only forwards each of its four constructors, for message, cause or both,
 * to Exception unchanged.
 */
package com.veldero.epub.exception;

public class EPUBFileUnpackException extends Exception 
{
	public EPUBFileUnpackException() {
		super();
	}
	
	public EPUBFileUnpackException(String content) {
		super(content);
	}

	public EPUBFileUnpackException(Throwable throwable) {
		super(throwable);
	}

	public EPUBFileUnpackException(String content,Throwable throwable) {
		super(content,throwable);
	}
	
}
