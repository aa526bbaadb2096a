package com.elmelix.hypermedia.interfaces;

/**
 * Receives every message the content broadcasts, before the player's own handling.
 */
public interface OnMessageListener {
    /**
     * message is the raw text that the content broadcast.
     */
    void onMessage(String message);
}
