package com.elmelix.hypermedia.interfaces;

/**
 * Called when the content asks to close the player (its __close message).
 */
public interface OnCloseListener {
    /**
     * Passes no arguments, so the host decides what closing means.
     */
    void onClose();
}
