package com.elmelix.hypermedia.core;

/**
 * Filled by the core from the opened document: its page size and its orientation (0 landscape,
 * 1 portrait, 2 follows the page size).
 */
public class ContentInfo {
    /**
     * Public so the core can fill the fields directly; the getters only read them.
     */
    public int width;
    public int height;
    public int orientation;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }
}
