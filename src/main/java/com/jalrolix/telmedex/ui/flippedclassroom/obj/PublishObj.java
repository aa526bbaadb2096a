/*
 * Serializable top-level publish record pairing one CourseInfoObj with a user id.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.io.Serializable;

public class PublishObj implements Serializable {

    /**
     * Despite its name, this holds a single CourseInfoObj, not a list.
     */
    private CourseInfoObj courseInfoList;
    private String userId;

    public CourseInfoObj getCourseInfoList() {
        return courseInfoList;
    }

    public void setCourseInfoList(CourseInfoObj courseInfoList) {
        this.courseInfoList = courseInfoList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
