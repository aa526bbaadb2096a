package com.elmelix.hypermedia.interfaces;

/**
 * Receives the user's answers to the content's questions as JSON text.
 */
public interface OnQuestionJsonListener {
    /**
     * JSonString holds the answers as serialized JSON text.
     */
    void onQuestionJsonToString(String JSonString);
}
