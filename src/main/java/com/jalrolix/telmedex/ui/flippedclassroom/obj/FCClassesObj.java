/*
 * Class record built on BaseObj, holding six string identifiers and labels. Its toString prints
 * every field for logging or debugging.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseObj;

public class FCClassesObj extends BaseObj {
    /**
     * Every field is a String and starts null; this includes createTime, so nothing here parses,
     * checks or orders times.
     */
    private String classCourseJobCode;
    private String courseCode;
    private String realClassId;
    private String createUserId;
    private String createTime;
    private String className;

    public String getClassCourseJobCode() {
        return classCourseJobCode;
    }

    public void setClassCourseJobCode(String classCourseJobCode) {
        this.classCourseJobCode = classCourseJobCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(String realClassId) {
        this.realClassId = realClassId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Prints each field in single quotes in declaration order; a field never set prints as the
     * text null inside the quotes, for example className='null', so an unset field still appears
     * in the output.
     */
    @Override
    public String toString() {
        return "FCClassesObj{" +
                "classCourseJobCode='" + classCourseJobCode + '\'' +
                ", courseCode='" + courseCode + '\'' +
                ", realClassId='" + realClassId + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
