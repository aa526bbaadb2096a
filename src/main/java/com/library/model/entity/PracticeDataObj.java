/*
 * Holds a course name, a testPreviewUrl string and a list of PracticeObj items. dataList is null
 * until set, so check it before iterating.
 */
package com.library.model.entity;

import java.util.List;

/**
 * 家长端智慧课堂练习
 */
public class PracticeDataObj {
    private String courseName;
    private String testPreviewUrl;
    private List<PracticeObj> dataList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTestPreviewUrl() {
        return testPreviewUrl;
    }

    public void setTestPreviewUrl(String testPreviewUrl) {
        this.testPreviewUrl = testPreviewUrl;
    }

    public List<PracticeObj> getDataList() {
        return dataList;
    }

    public void setDataList(List<PracticeObj> dataList) {
        this.dataList = dataList;
    }
}
