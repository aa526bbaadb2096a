/*
 * Carries one public classId string that the constructor sets and that code can read or reassign
 * directly.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 发表评论Event
 */

public class SendCommentEvent {
    public String classId;

    public SendCommentEvent(String classId) {
        this.classId = classId;
    }
}
