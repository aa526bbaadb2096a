/*
 * Holds a phase, grade and subject selection as generic DictObj entries, not the typed PhaseObj,
 * GradeObj and SubjectObj used by other holders in this package.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.DictObj;

public class ProvinceResourcesEvent {
    //*****************选择的阶段年级学科***************/
    private DictObj phaseObj;
    private DictObj gradeObj;
    private DictObj subjectObj;

    /**
     * Stores the three arguments by reference in phase, grade, subject order, with no null checks.
     */
    public ProvinceResourcesEvent(DictObj phaseObj, DictObj gradeObj, DictObj subjectObj) {
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
    }

    public DictObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(DictObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public DictObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(DictObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public DictObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(DictObj subjectObj) {
        this.subjectObj = subjectObj;
    }
}
