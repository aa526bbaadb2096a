/*
 * Carries a chosen PhaseObj; ChapterFragment's onPhaseEvent compares its phase id with the current
 * one to decide whether later choices are cleared.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.library.model.entity.PhaseObj;

public class PhaseEvent {
    private PhaseObj phaseObj;

    public PhaseEvent(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }
}
