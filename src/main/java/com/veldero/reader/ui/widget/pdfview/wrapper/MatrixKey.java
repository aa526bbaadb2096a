/*
 * Mutable pair of public integer x and y coordinates.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

public class MatrixKey {
	public int x = 0;
	public int y = 0;

	public MatrixKey(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
