/*
 * Wraps one PointNodeObj as an event; ChapterFragment's onChapterEvent ignores an event whose
 * object is null and otherwise takes it as the chosen chapter.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;

public class ChapterEvent {
    private PointNodeObj obj;

    public ChapterEvent(PointNodeObj obj) {
        this.obj = obj;
    }

    public PointNodeObj getObj() {
        return obj;
    }

    public void setObj(PointNodeObj obj) {
        this.obj = obj;
    }
}
