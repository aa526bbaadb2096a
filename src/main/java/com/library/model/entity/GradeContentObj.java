/*
 * Holds one student's name, score, rank and an isOwnChild marker. The score is a double, so a
 * value such as 89.5 keeps its fraction; rank and isOwnChild are ints that read as 0 when never
 * set.
 */
package com.library.model.entity;

/**
 * 成绩排名中的学生成绩
 */
public class GradeContentObj {
    private String studentName;
    private double studentScore;
    private int rank;
    /**
     * This is an int rather than a boolean, so callers test its numeric value.
     */
    private int isOwnChild;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public double getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(double studentScore) {
        this.studentScore = studentScore;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsOwnChild() {
        return isOwnChild;
    }

    public void setIsOwnChild(int isOwnChild) {
        this.isOwnChild = isOwnChild;
    }
}
