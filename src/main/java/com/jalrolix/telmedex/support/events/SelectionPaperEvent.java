/*
 * Holds a typed phase, grade and subject together with a TestTypeObj and a jobType string, all
 * supplied in one constructor and replaceable by setters. Nothing is copied or checked, so null
 * arguments are kept as null.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TestTypeObj;

public class SelectionPaperEvent {
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private TestTypeObj testTypeObj;
    /**
     * jobType is a free string, and no set of allowed values is checked here.
     */
    private String jobType;

    /**
     * Argument order is phase, grade, subject, test type, then jobType.
     */
    public SelectionPaperEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj, TestTypeObj testTypeObj, String jobType) {
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
        this.testTypeObj = testTypeObj;
        this.jobType = jobType;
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

    public TestTypeObj getTestTypeObj() {
        return testTypeObj;
    }

    public void setTestTypeObj(TestTypeObj testTypeObj) {
        this.testTypeObj = testTypeObj;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

}
