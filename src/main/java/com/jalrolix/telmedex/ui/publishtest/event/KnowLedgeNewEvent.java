/*
 * Wraps one PointNodeNewObj for posting as an event, shaped like KnowLedgeEvent but holding
 * PointNodeNewObj instead of PointNodeObj; the payload can be replaced after construction.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;

public class KnowLedgeNewEvent {

    private PointNodeNewObj pointNodeObj;

    public KnowLedgeNewEvent(PointNodeNewObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }

    public PointNodeNewObj getPointNodeObj() {
        return pointNodeObj;
    }

    public void setPointNodeObj(PointNodeNewObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }
}
