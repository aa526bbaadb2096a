/*
 * Groups a course's name and status with a list of ReportObj entries; the class only stores and
 * returns these values.
 */
package com.library.model.entity;

import java.util.List;

/**
 * 家长端智慧课堂报告
 */
public class ReportDataObj {
    private String courseName;
    private String courseStatus;
    private List<ReportObj> dataList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
     * this object; null if never set.
     */
    public List<ReportObj> getDataList() {
        return dataList;
    }

    public void setDataList(List<ReportObj> dataList) {
        this.dataList = dataList;
    }
}
