/*
 * Carries a phase, grade and subject selection as DictObj entries, together with an activityName
 * string. Every field is set by the constructor and can be replaced later by its setter.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.DictObj;

public class PublishSelectLevelEvent {
    //*****************选择的阶段年级学科*************/
    private DictObj phaseObj;
    private DictObj gradeObj;
    private DictObj subjectObj;
    /**
     * activityName is the only field beyond the three DictObj selections, and it is stored without
     * trimming or null checks.
     */
    private String activityName;

    /**
     * The three selections come first in phase, grade, subject order, and the name comes last.
     */
    public PublishSelectLevelEvent(DictObj phaseObj, DictObj gradeObj, DictObj subjectObj, String activityName) {
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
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
