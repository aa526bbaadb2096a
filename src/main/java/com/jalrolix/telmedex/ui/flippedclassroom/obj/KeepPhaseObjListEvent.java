/*
 * Event carrying a list of PhaseObj; the constructor stores the reference as passed, and the
 * setter can replace it later.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.entity.PhaseObj;

import java.util.List;

public class KeepPhaseObjListEvent {

    /**
     * This is the caller's own list, not a copy, so changes the caller makes afterwards show
     * through this event.
     */
    private List<PhaseObj> phaseObjList;

    public KeepPhaseObjListEvent(List<PhaseObj> phaseObjList) {
        this.phaseObjList = phaseObjList;
    }

    public List<PhaseObj> getPhaseObjList() {
        return phaseObjList;
    }

    public void setPhaseObjList(List<PhaseObj> phaseObjList) {
        this.phaseObjList = phaseObjList;
    }
}
