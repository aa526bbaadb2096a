/*
 * Period record built on BaseObj, holding five strings that include the code of the course the
 * period belongs to. Its toString prints every field for debugging.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseObj;

public class FCPeriodsObj extends BaseObj {
    /**
     * All five fields are Strings that start null; createTime is kept as text, not parsed.
     */
    private String periodCode;
    private String courseCode;
    private String periodName;
    private String createUserId;
    private String createTime;

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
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

    /**
     * Builds FCPeriodsObj{...} with each field quoted in declaration order; an unset periodName
     * prints as periodName='null' rather than being left out.
     */
    @Override
    public String toString() {
        return "FCPeriodsObj{" +
                "periodCode='" + periodCode + '\'' +
                ", courseCode='" + courseCode + '\'' +
                ", periodName='" + periodName + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
