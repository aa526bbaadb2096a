package com.veldero.reader.bo;

/**
 * A page of text, made of segments
 */
public class Page {

	/** Page number */
	protected int pagenumber;
	/** Ordered series of Segments */
	protected Segment[] segments;

	/**
	 * Constructor
	 */
	protected Page() {
	}

	/**
	 * Retrieve the page number of this Page
	 * 
	 * @return Page number of this Page
	 */
	public int getPagenumber() {
		return pagenumber;
	}

	/**
	 * Retrieve the Segments of this page
	 * 
	 * @return Segments of this page
	 */
	public Segment[] getSegments() {
		return segments;
	}
}
