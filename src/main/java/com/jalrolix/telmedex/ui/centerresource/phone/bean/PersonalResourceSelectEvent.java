/*
 * Holds the phase, grade and subject chosen in a selector as one mutable event object. The
 * constructor sets all three together, and each can be read or replaced later through its getter
 * and setter. Nothing here checks for null, so any of the three may be absent.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

/**
 * 选择器分类更改后的事件
 */
public class PersonalResourceSelectEvent {
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;

    public PersonalResourceSelectEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public GradeObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(GradeObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }
}
