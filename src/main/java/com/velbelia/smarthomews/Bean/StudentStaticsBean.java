/*
 * Holds one student's figures, studentName, studentId, wrongNum, wrongRate and pm, behind plain
 * getters and setters; the last three fields are declared after the methods, which has no effect.
 * ExerciseReportBean keeps a list of these in studentList.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class StudentStaticsBean implements Serializable {
    private String studentName;
    private int wrongNum;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getWrongRate() {
        return wrongRate;
    }

    public void setWrongRate(int wrongRate) {
        this.wrongRate = wrongRate;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    private String studentId;
    /**
     * wrongRate is an int, so it holds whole numbers only; unlike the float wrongRage in ExamBean,
     * it cannot store a fraction.
     */
    private int wrongRate;
    private int pm;
}
