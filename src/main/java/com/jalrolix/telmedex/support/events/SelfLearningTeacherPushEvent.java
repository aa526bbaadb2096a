/*
 * Carries a typed phase, grade and subject plus a ResKindObj, all four set by the constructor and
 * each replaceable through its setter. The getters return the stored references unchanged.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResKindObj;
import com.library.model.entity.SubjectObj;

public class SelfLearningTeacherPushEvent {
    //*****************选择的阶段年级学科*************/
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    /**
     * resKindObj is the only field beyond the three selections, and like them it is null if passed
     * as null.
     */
    private ResKindObj resKindObj;

    /**
     * The ResKindObj is the fourth argument, after phase, grade and subject.
     */
    public SelfLearningTeacherPushEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj, ResKindObj resKindObj) {
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
        this.resKindObj = resKindObj;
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

    public ResKindObj getResKindObj() {
        return resKindObj;
    }

    public void setResKindObj(ResKindObj resKindObj) {
        this.resKindObj = resKindObj;
    }
}
