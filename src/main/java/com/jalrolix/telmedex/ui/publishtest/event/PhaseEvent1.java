/*
 * Carries one PhaseObj exactly as PhaseEvent does, but as a separate class, so a subscriber for
 * one type never receives the other.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.library.model.entity.PhaseObj;

public class PhaseEvent1 {
    private PhaseObj phaseObj;

    public PhaseEvent1(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }
}
