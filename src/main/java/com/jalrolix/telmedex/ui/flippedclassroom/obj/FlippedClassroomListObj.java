/*
 * Mutable row model for one course in the flipped classroom list, with a getter and a setter for
 * every field. Scalar values, including coursePeriods, createTime and status, are all strings, so
 * comparing or calculating with them needs parsing first. Both lists stay null until set or
 * parsed.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.entity.FlippedDetailObj;
import java.util.List;

/**
 * describe :翻转课堂列表中的一个课程
 */
public class FlippedClassroomListObj {
    private String courseCode;
    private String courseName;
    private String courseType;
    private String coursePeriods;
    private String subjectName;
    private String createTime;
    private String status;
    /**
     * The element type is shared with the library course detail model, so index entries move
     * between the two without conversion.
     */
    private List<FlippedDetailObj.IndexBean> index;
    /**
     * Entries are FCClassesObj, a type distinct from ClassesFenfaObj and ClassObj used elsewhere
     * for classes.
     */
    private List<FCClassesObj> classes;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCoursePeriods() {
        return coursePeriods;
    }

    public void setCoursePeriods(String coursePeriods) {
        this.coursePeriods = coursePeriods;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<FlippedDetailObj.IndexBean> getIndex() {
        return index;
    }

    public void setIndex(List<FlippedDetailObj.IndexBean> index) {
        this.index = index;
    }

    public List<FCClassesObj> getClasses() {
        return classes;
    }

    public void setClasses(List<FCClassesObj> classes) {
        this.classes = classes;
    }
}
