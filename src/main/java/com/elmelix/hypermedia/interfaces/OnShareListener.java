package com.elmelix.hypermedia.interfaces;

/**
 * Called when the content asks to share.
 */
public interface OnShareListener {
    /**
     * Carries no data about what is to be shared.
     */
    void onShare();
}
