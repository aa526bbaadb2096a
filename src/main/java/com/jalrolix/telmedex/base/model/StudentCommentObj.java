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

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentStartTime() {
        return commentStartTime;
    }

    public void setCommentStartTime(String commentStartTime) {
        this.commentStartTime = commentStartTime;
    }

    public String getCommentEndTime() {
        return commentEndTime;
    }

    public void setCommentEndTime(String commentEndTime) {
        this.commentEndTime = commentEndTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    public List<SubjectScore> getSubjectScoreList() {
        return subjectScoreList;
    }

    public void setSubjectScoreList(List<SubjectScore> subjectScoreList) {
        this.subjectScoreList = subjectScoreList;
    }

    /**
     * 一个学科的得分
     */
    public static class SubjectScore {
        private String subjectShortName;
        private float avgScore;
        private float maxScore;
        private float minScore;

        public String getSubjectShortName() {
            return subjectShortName;
        }

        public float getAvgScore() {
            return avgScore;
        }

        public float getMaxScore() {
            return maxScore;
        }

        public float getMinScore() {
            return minScore;
        }
    }
}
