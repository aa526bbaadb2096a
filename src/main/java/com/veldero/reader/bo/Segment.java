package com.veldero.reader.bo;

/**
 * Segment element, representing a region of a page
 */
public class Segment {

	/** Fragments in the segment */
	protected Fragment[] fragments;

	/**
	 * Constructor
	 */
	protected Segment() {
	}

	/**
	 * Retrieve the Fragments in this Segment
	 * 
	 * @return Fragments of this segment
	 */
	public Fragment[] getFragments() {
		return fragments;
	}
}
