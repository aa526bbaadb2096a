/*
 * Carries a grade list and a subject list of DictObj entries in one response, exposed through
 * plain getters and setters.
 */
package com.library.model.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * @Description: 年级/科目；2合一
 */
public class GradeSubjectDictObj extends BaseResponse {

    /**
     * These fields are package-private and never initialized here, so both lists stay null until
     * set.
     */
    List<DictObj> gradeList;
    List<DictObj> subjectList;

    public List<DictObj> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<DictObj> gradeList) {
        this.gradeList = gradeList;
    }

    public List<DictObj> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<DictObj> subjectList) {
        this.subjectList = subjectList;
    }

}
