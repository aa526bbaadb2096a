package com.elmelix.hypermedia.interfaces;

/**
 * Called when the page shown changes: its article (page) and scene.
 */
public interface OnPageChangeListener {
    /**
     * Gives the new page index and the scene index within it.
     */
    void onPageChange(int pageIndex, int sceneIndex);
}
