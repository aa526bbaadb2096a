/*
 * Holds one course list entry: creation time, id and name strings, an integer new-flag, and a
 * subject name. The constructor fills the first four. subjectName is assigned only through its
 * setter, and all other members are plain accessors.
 */
package com.library.model.entity;

public class SmartListObj {

    /**
     * Stores isNew as given, with no range or value check applied.
     */
    public SmartListObj(String courseCreateTime, String courseId, String courseName, int isNew) {
        this.courseCreateTime = courseCreateTime;
        this.courseId = courseId;
        this.courseName = courseName;
        this.isNew = isNew;
    }

    private String courseCreateTime;
    private String courseId;
    private String courseName;
    private int isNew ;
    /**
     * Stays null unless setSubjectName is called, since the constructor does not take it.
     */
    private String subjectName;

    public String getCourseCreateTime() {
        return courseCreateTime;
    }

    public void setCourseCreateTime(String courseCreateTime) {
        this.courseCreateTime = courseCreateTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
