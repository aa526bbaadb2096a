/*
 * Carries the newly chosen subject id and the class id it applies to, both strings and in that
 * constructor order; swapping them still compiles.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 成绩页切换科目的Event
 */
public class MenuPopuChangeEvent {
    private String subjectId;
    private String classId;

    public MenuPopuChangeEvent(String subjectId, String classId) {
        this.subjectId = subjectId;
        this.classId = classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getClassId() {
        return classId;
    }
}
