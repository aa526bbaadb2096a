/*
 * Carries the AcitionsObj for the joined activity, stored by reference and returned unchanged.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.AcitionsObj;

/**
 * 确认参加活动后的Event
 */
public class ConfirmJoinEvent {
    private AcitionsObj actionObj;

    public ConfirmJoinEvent(AcitionsObj actionObj) {
        this.actionObj = actionObj;
    }

    public AcitionsObj getActionObj() {
        return actionObj;
    }
}
