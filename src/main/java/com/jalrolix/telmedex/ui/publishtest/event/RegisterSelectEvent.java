/*
 * Bundles a school, a phase and a subject selection into one event, so a subscriber receives all
 * three choices together. The constructor takes them in school, phase, subject order and only
 * stores the references, with no null checks, so any of the three may arrive empty. Each value can
 * also be replaced alone through its setter.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;
import com.library.model.entity.SubjectObj;

public class RegisterSelectEvent {

    private SchoolObj schoolObj;
    private PhaseObj phaseObj;
    private SubjectObj subjectObj;

    public RegisterSelectEvent(SchoolObj mSchoolObj, PhaseObj mPhaseObj, SubjectObj mSubjectObj) {
        this.schoolObj = mSchoolObj;
        this.phaseObj = mPhaseObj;
        this.subjectObj = mSubjectObj;
    }

    public SchoolObj getSchoolObj() {
        return schoolObj;
    }

    public void setSchoolObj(SchoolObj schoolObj) {
        this.schoolObj = schoolObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj phaseObj) {
        this.subjectObj = phaseObj;
    }
}
