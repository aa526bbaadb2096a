/*
 * Wraps one PointNodeObj for posting as an event; ChapterEvent carries the same node type, so
 * subscribers tell the two apart only by event class.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;

public class KnowLedgeEvent {

    private PointNodeObj pointNodeObj;

    public KnowLedgeEvent(PointNodeObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }

    public PointNodeObj getPointNodeObj() {
        return pointNodeObj;
    }

    public void setPointNodeObj(PointNodeObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }
}
