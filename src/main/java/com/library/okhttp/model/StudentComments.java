/*
 * Groups StudentComment entries under one date string; the setter and getter pass the same list
 * reference, so later edits to it show through.
 */
package com.library.okhttp.model;

import java.util.List;

/**
 * 按日期分组的评语
 */
public class StudentComments {
    private String date;
    private List<StudentComment> studentComments;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<StudentComment> getStudentComments() {
        return studentComments;
    }

    public void setStudentComments(List<StudentComment> studentComments) {
        this.studentComments = studentComments;
    }
}
