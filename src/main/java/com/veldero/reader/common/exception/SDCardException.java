package com.veldero.reader.common.exception;

/**
 * Checked exception for when the SD card (external storage) is not mounted, so the reader's book
 * and image folders cannot be used.
 */
public class SDCardException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Thrown by BaseFunc.getSDCardPath and so by every BaseFunc folder getter.
	 */
	public SDCardException(String detailMessage) {
		super(detailMessage);
	}
}
