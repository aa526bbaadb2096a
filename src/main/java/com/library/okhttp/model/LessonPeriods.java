/*
 * Holds a lesson group's descriptive strings and learnId together with its list of LessonPeriod
 * entries. Because it is Serializable, serializing it also serializes each LessonPeriod in the
 * list.
 */
package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the fields changes the derived one and
 * prevents reading older serialized forms.
 */
public class LessonPeriods implements Serializable{
    /**
     * isNew is a String here but an int in LessonPeriod, so the two cannot be compared directly.
     */
    private String isNew;//是否是最新的课
    private String chapterTitle;//课标题
    private String createDate;//创建时间
    private int learnId;
    /**
     * Serialization writes the list object itself, so the List implementation stored here must be
     * Serializable, as ArrayList is. A null list is serialized as null.
     */
    private List<LessonPeriod> lessonPeriodList;
    private String preLessonId;
    private String unitCode;
    private String versionYear;
    private String subjectName;

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getLearnId() {
        return learnId;
    }

    public void setLearnId(int learnId) {
        this.learnId = learnId;
    }

    public List<LessonPeriod> getLessonPeriodList() {
        return lessonPeriodList;
    }

    public void setLessonPeriodList(List<LessonPeriod> lessonPeriodList) {
        this.lessonPeriodList = lessonPeriodList;
    }

    public String getPreLessonId() {
        return preLessonId;
    }

    public void setPreLessonId(String preLessonId) {
        this.preLessonId = preLessonId;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getVersionYear() {
        return versionYear;
    }

    public void setVersionYear(String versionYear) {
        this.versionYear = versionYear;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
