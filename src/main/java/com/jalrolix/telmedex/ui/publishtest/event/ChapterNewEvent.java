/*
 * Holds a single PointNodeNewObj as a mutable event payload, given at construction and replaceable
 * later through setObj.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;

public class ChapterNewEvent {
    private PointNodeNewObj obj;

    public ChapterNewEvent(PointNodeNewObj obj) {
        this.obj = obj;
    }

    public PointNodeNewObj getObj() {
        return obj;
    }

    public void setObj(PointNodeNewObj obj) {
        this.obj = obj;
    }
}
