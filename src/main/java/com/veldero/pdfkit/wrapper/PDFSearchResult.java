package com.veldero.pdfkit.wrapper;

/**
 * One hit of a full-text search in a PDF: the page it is on, its position among the hits, the text
 * around it, and (filled in by the reader) the chapter title and the length of the matched key.
 */
public class PDFSearchResult {
	public int pageNo;
	public int index;
	public String content;
	public String catlog;
	public int matchLength;

	/**
	 * Only pageNo has a getter; the other fields are read and set directly.
	 */
	public int getPageNo() {
		return pageNo;
	}
}
