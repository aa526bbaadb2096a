/*
 * Holds one student's comment record: an id, start and end time strings, a name, a photo url, an
 * int sex code and per-subject scores; only commentId and studentName have getters.
 */
package com.jalrolix.telmedex.base.model;

import java.util.List;

/**
 * 某一天里一个学生的评语
 */
public class StudentCommentObj {

    private String commentId;
    private String commentStartTime;
    private String commentEndTime;
    private String studentName;
    private String studentPhotoUrl;
    private int studentSex;
    private List<SubjectScore> subjectScoreList;

    public String getCommentId() {
        return commentId;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * 一个学科的得分
     */
    public static class SubjectScore {
        /**
         * Static nested class, so instances need no outer StudentCommentObj; the scores are floats
         * and can hold fractions such as 87.5.
         */
        private String subjectShortName;
        private float avgScore;
        private float maxScore;
        private float minScore;
    }
}
