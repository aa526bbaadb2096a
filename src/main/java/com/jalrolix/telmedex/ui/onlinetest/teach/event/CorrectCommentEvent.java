package com.jalrolix.telmedex.ui.onlinetest.teach.event;

/**
 * Carries the teacher's comment from the comment screen; receiving it starts the submission of
 * the correction.
 */
public class CorrectCommentEvent {

    /**
     * Stored exactly as passed; nothing here trims it or rejects null or empty text.
     */
    private String comment;

    public CorrectCommentEvent(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }
}
