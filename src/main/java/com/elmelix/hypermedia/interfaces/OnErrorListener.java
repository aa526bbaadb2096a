package com.elmelix.hypermedia.interfaces;

/**
 * Receives the player's error codes, e.g. 2001 no document file, 2002 the document cannot be opened.
 */
public interface OnErrorListener {
    /**
     * onErrorCord carries the code, such as 2001 or 2002 above.
     */
    void onError(int onErrorCord);
}
