/*
 * Plain record of an operation type code plus an item's id, bounds and font settings.
 */
package com.elmelix.hypermedia.core;

class TextEditObjectOperation
{
	public static final int TypeHandled = 0;
	public static final int TypeFocusOut = 1;
	
	/**
	 * Any int is accepted here, not only the two constants above.
	 */
	public int type;
	public long id;
	public int x;
	public int y;
	public int w;
	public int h;	
	
	public String fontFile;
	public int faceIndex;
	public int pointSize;
	public boolean bold;
	public boolean italic;
}
