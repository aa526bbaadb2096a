/*
 * Pairs a typed phase, grade and subject selection with sysType, textbookAttribute and
 * pointNodeObj. Its fields match SchoolResourceEvent without sjfl and tabPage. Only the selection
 * comes from the constructor, and the other three fields stay null until their setters run.
 */
package com.jalrolix.telmedex.support.events;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;

public class SelfLearningMaterialLibraryEvent {
    //*****************选择的阶段年级学科*************/
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;

    /**
     * Readers should null-check these three fields, since no constructor sets them.
     */
    private String sysType;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    /**
     * Stores each argument by reference in phase, grade, subject order.
     */
    public SelfLearningMaterialLibraryEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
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

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public TextbookAttribute getTextbookAttribute() {
        return textbookAttribute;
    }

    public void setTextbookAttribute(TextbookAttribute textbookAttribute) {
        this.textbookAttribute = textbookAttribute;
    }

    public PointNodeObj getPointNodeObj() {
        return pointNodeObj;
    }

    public void setPointNodeObj(PointNodeObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }
}
