/*
 * Holds one entry's figures as private fields behind plain getters and setters with no checks.
 * Strings start null, the two ints and the float start at zero, and a setter stores whatever it is
 * given. ExerciseReportBean carries a list of these in examList. It is Serializable with no
 * declared serialVersionUID, so the JVM computes one from the class shape, and adding, removing or
 * renaming a field breaks reading copies serialized before.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class ExamBean implements Serializable {
    private String highWrong;
    private int qstType;
    private String examOrderNumber;
    private int wrongPeopleNum;
    private String questionId;
    private float wrongRage;
    private String exerciseId;


    public String getExamOrderNumber() {
        return examOrderNumber;
    }

    public void setExamOrderNumber(String examOrderNumber) {
        this.examOrderNumber = examOrderNumber;
    }

    public String getHighWrong() {
        return highWrong;
    }

    public void setHighWrong(String highWrong) {
        this.highWrong = highWrong;
    }

    public int getQstType() {
        return qstType;
    }

    public void setQstType(int qstType) {
        this.qstType = qstType;
    }

    public int getWrongPeopleNum() {
        return wrongPeopleNum;
    }

    public void setWrongPeopleNum(int wrongPeopleNum) {
        this.wrongPeopleNum = wrongPeopleNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public float getWrongRage() {
        return wrongRage;
    }

    public void setWrongRage(float wrongRage) {
        this.wrongRage = wrongRage;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }
}
