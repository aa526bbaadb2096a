/*
 * Holds a single private title with no accessors or other use.
 */
package com.veldero.reader.bo;

public class EPubBook {

	private String title;

}
