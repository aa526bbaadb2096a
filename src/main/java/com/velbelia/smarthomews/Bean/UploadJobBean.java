/*
 * Carries one question's answer for upload: the question's id, type code and number as strings,
 * plus the student's text answer and an answer-picture reference, all set and read through plain
 * accessors with no validation.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class UploadJobBean implements Serializable {

    private String questionId;
    private String qstType;
    private String questionNo;

    /**
     * The text answer and the picture reference are independent fields; nothing here requires
     * either one to be set, so both may be null.
     */
    private String studentAnswer;
    private String studentAnswerPic;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getStudentAnswerPic() {
        return studentAnswerPic;
    }

    public void setStudentAnswerPic(String studentAnswerPic) {
        this.studentAnswerPic = studentAnswerPic;
    }
}
