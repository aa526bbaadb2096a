/*
 * Holds one exam paper or teaching aid list entry: paper code and name, the section, grade and
 * subject names, and the year, all as strings. It is a Serializable get/set holder with no checks.
 */
package com.jalrolix.telmedex.ui.centerresource.bean;

import java.io.Serializable;

/**
 * 试卷教辅列表项
 */
public class ResourceTeachListBean implements Serializable {

    /**
     * Code of the paper.
     */
    private String paperCode;
    private String paperName;
    private String sectionName; //学段
    private String gradeName; //年级
    private String subjectName; //科目
    /**
     * Year is a string, so no numeric range is enforced.
     */
    private String year; //年份

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
