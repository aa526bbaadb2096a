/*
 * Carries a period id and its LessonPeriod; the two-argument constructor also derives isSubmit
 * from the period, leaving it false when the period is null.
 */
package com.jalrolix.telmedex.ui.previewdetails.events;

import com.library.okhttp.model.LessonPeriod;

public class LessonPreviewEvent {


    public int periodId;

    /**
     * true when the period's preview flag is 0
     */
    public boolean isSubmit;

    public LessonPeriod periodObj;

    public LessonPreviewEvent() {
    }

    public LessonPreviewEvent(int periodId, LessonPeriod periodObj) {
        this.periodId = periodId;
        this.periodObj = periodObj;

        if (periodObj!=null){
            this.isSubmit = periodObj.getIsPreview() == 0;
        }
    }
}
