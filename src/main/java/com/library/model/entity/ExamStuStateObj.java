/*
 * Holds one student's state for a test: name, head icon, completion date and correct state, all
 * kept as strings that the constructor fills and the accessors read or replace.
 */
package com.library.model.entity;

public class ExamStuStateObj {

    private String stuName;
    private String headerIcon;         //头像
    private String completeDate;
    private String correctState;

    /**
     * Every field comes from the constructor. There is no no-argument constructor, so callers must
     * supply all four values, even if some are null.
     */
    public ExamStuStateObj(String stuName, String headerIcon, String completeDate, String correctState) {
        this.stuName = stuName;
        this.headerIcon = headerIcon;
        this.completeDate = completeDate;
        this.correctState = correctState;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getCorrectState() {
        return correctState;
    }

    public void setCorrectState(String correctState) {
        this.correctState = correctState;
    }
}
