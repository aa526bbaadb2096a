package com.veldero.reader.bo;

/**
 * Fragment element, a run of text of one Style within a Segment
 */
public class Fragment {
}
