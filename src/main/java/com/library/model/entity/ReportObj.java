/*
 * Holds one question's result record for a report: ids, status, type, two answers, an image, the
 * correct answer, a path and an integer kind code. The error value is kept as the raw string it
 * was given. It is parsed into a float only when read, so a malformed value never fails in the
 * constructor or the setter. Apart from that parse, the remaining members are plain getters and
 * setters over independent fields, with no call order required.
 */
package com.library.model.entity;

import android.text.TextUtils;

public class ReportObj {

    private String questionError;
    private String questionId;
    private String questionStatus;
    private String questionType;
    private String answer;
    private String answer1;
    private String questionContentImage;
    private String questionCorrectAnswer;
    private String ispicPath;

    private int qttype;

    /**
     * Only these four fields are set here. The answers, image, correct answer and path stay null,
     * and qttype stays 0, until their setters run.
     */
    public ReportObj(String questionError, String questionId, String questionStatus, String questionType) {
        this.questionError = questionError;
        this.questionId = questionId;
        this.questionStatus = questionStatus;
        this.questionType = questionType;
    }


    public String getQuestionContentImage() {
        return questionContentImage;
    }

    public void setQuestionContentImage(String questionContentImage) {
        this.questionContentImage = questionContentImage;
    }

    public String getQuestionCorrectAnswer() {
        return questionCorrectAnswer;
    }

    public void setQuestionCorrectAnswer(String questionCorrectAnswer) {
        this.questionCorrectAnswer = questionCorrectAnswer;
    }

    /**
     * Parses the stored string on every call. Null or empty gives 0. Text that Float.valueOf
     * rejects is logged and also gives 0, so a bad value reads the same as a real zero. For
     * example, "3.5" yields 3.5f and "abc" yields 0.
     */
    public float getQuestionError() {
        float errorValue=0;
        if(TextUtils.isEmpty(questionError)){
            return errorValue;
        }
        try {
            errorValue=Float.valueOf(questionError);
        }catch (Exception e){
            e.printStackTrace();
        }
        return errorValue;
    }

    public void setQuestionError(String questionError) {
        this.questionError = questionError;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getQttype() {
        return qttype;
    }

    public void setQttype(int qttype) {
        this.qttype = qttype;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getIspicPath() {
        return ispicPath;
    }

    public void setIspicPath(String ispicPath) {
        this.ispicPath = ispicPath;
    }
}
