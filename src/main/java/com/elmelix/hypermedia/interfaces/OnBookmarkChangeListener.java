package com.elmelix.hypermedia.interfaces;

/**
 * Called when a bookmark is set on or taken off a page.
 */
public interface OnBookmarkChangeListener {
    /**
     * isBookmark is true when the bookmark was set and false when it was removed.
     */
    void onBookmarkChange(int pageIndex, int sceneIndex, boolean isBookmark);
}
