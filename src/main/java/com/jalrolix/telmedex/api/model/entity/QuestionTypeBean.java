/*
 * Holds one question type as a questionId and questionName string pair, each with a getter and a
 * setter; both are null until set.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 题型
 */
public class QuestionTypeBean {

    private String questionId;
    private String questionName;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
