/*
 * Carries one SubjectObj just like SubjectEvent, as a distinct event class so that its subscribers
 * stay separate from SubjectEvent's.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.library.model.entity.SubjectObj;

public class SubjectEvent1 {

    private SubjectObj subjectObj;

    public SubjectEvent1(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj phaseObj) {
        this.subjectObj = phaseObj;
    }
}
