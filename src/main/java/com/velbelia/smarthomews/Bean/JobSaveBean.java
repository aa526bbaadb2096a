/*
 * Mutable holder for one question's correction: the exercise, student and question ids, plus
 * result, picture and voice values, all strings. It is Serializable, so it can be put in an Intent
 * or Bundle as a whole.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

/**
 * One question's correction as the teacher saves it: result, marked picture and voice comment.
 */
public class JobSaveBean implements Serializable {
    /**
     * exerciseId, studentId and questionId together say which answer this correction belongs to.
     */
    private String exerciseId;
    private String studentId;
    private String questionId;
    /**
     * No value is checked here; every setter accepts any string, including null.
     */
    private String correctResult;
    private String correctImg;
    private String correctVideo;

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public String getCorrectImg() {
        return correctImg;
    }

    public void setCorrectImg(String correctImg) {
        this.correctImg = correctImg;
    }

    public String getCorrectVideo() {
        return correctVideo;
    }

    public void setCorrectVideo(String correctVideo) {
        this.correctVideo = correctVideo;
    }
}
