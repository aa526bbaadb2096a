/*
 * Plain record of one text edit item: its id, integer bounds, text and font settings.
 */
package com.elmelix.hypermedia.core;

class TextEditObjectInfo
{
	public long id;
	public int x;
	public int y;
	public int w;
	public int h;
	public String textEditString;
	public String fontFile;
	public int faceIndex;
	public int pointSize;
	public boolean bold;
	public boolean italic;
}
