/*
 * Groups student comment entries under one date: a date string and the list of StudentCommentObj
 * items for it, each with a getter and setter. Per the sample above, each entry nests its own list
 * of per-subject scores.
 */
package com.jalrolix.telmedex.base.model;

import java.util.List;

public class StudentCommentListObj {

    /**
     * date : 2017-09-19
     * studentComments : [{"commentEndTime":"2017-09-27T09:31:40.528Z","commentId":38,"commentStartTime":"2017-09-19T09:31:40.528Z","studentName":"6班","studentPhotoUrl":"https://images.example/images/212792844848250063.png","studentSex":1,"subjectScoreList":[{"avgScore":3,"maxScore":3,"minScore":1,"subjectShortName":"物理"},{"avgScore":1,"maxScore":1,"minScore":1,"subjectShortName":"数学"}]},{"commentEndTime":"2017-09-28T09:31:40.528Z","commentId":38,"commentStartTime":"2017-09-21T09:31:40.528Z","studentName":"3班","studentPhotoUrl":"https://images.example/images/212792844859157615.png","studentSex":1,"subjectScoreList":[{"avgScore":3,"maxScore":5,"minScore":1,"subjectShortName":"物理"},{"avgScore":1,"maxScore":4,"minScore":1,"subjectShortName":"数学"}]}]
     */

    private String date;
    /**
     * Stays null until setStudentComments is called; the getter returns the stored list itself, so
     * callers that change it change this object's state.
     */
    private List<StudentCommentObj> studentComments;

    /**
     * Returns the date exactly as stored, as a plain string such as "2017-09-19"; no parsing or
     * validation happens here.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<StudentCommentObj> getStudentComments() {
        return studentComments;
    }

    public void setStudentComments(List<StudentCommentObj> studentComments) {
        this.studentComments = studentComments;
    }

}
