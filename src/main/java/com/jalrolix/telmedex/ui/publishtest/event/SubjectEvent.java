/*
 * Carries a chosen SubjectObj; ChapterFragment's onSubjectEvent compares its subject id with the
 * current one and clears book and chapter when they differ.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.library.model.entity.SubjectObj;

public class SubjectEvent {

    private SubjectObj subjectObj;

    public SubjectEvent(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj phaseObj) {
        this.subjectObj = phaseObj;
    }
}
