/*
 * Holds one question's practice data as strings, mostly through getters and setters; the
 * constructor fills error rate, level, score, status and type, and the rest are set afterwards.
 * Only getQuestionError transforms its field, turning the stored percentage text into a float
 * fraction.
 */
package com.library.model.entity;

import android.text.TextUtils;

public class PracticeObj  {

    private String questionError;
    private String questionLevel;
    private String questionScore;
    private String questionStatus;

    private String questionType;

    private String questionId;
    private String studentAnswer;
    private String questionCorrectAnswer;

    private int questionNumber;//题号
    private String childScore;


    public String getQuestionContentImage() {
        return questionContentImage;
    }

    public void setQuestionContentImage(String questionContentImage) {
        this.questionContentImage = questionContentImage;
    }

    private String questionContentImage;
    /**
     * Plain int with no meaning assigned here; it is 0 until setFlag is called.
     */
    private int flag;

    /**
     * Leaves questionId, the answers, childScore, the content image and flag at null or 0 until
     * their setters run.
     */
    public PracticeObj(String questionError, String questionLevel, String questionScore, String questionStatus, String questionType)
    {
        this.questionError = questionError;
        this.questionLevel = questionLevel;
        this.questionScore = questionScore;
        this.questionStatus = questionStatus;
        this.questionType = questionType;
    }

    public String getChildScore() {
        return childScore;
    }

    public void setChildScore(String childScore) {
        this.childScore = childScore;
    }

    /**
     * Parses a percentage string such as "50%" into a fraction; returns 0 when empty or unparsable.
     */
    public float getQuestionError() {
        // Stays 0 for null or empty text and for text that fails to parse, since the exception is
        // caught and only printed.
        float result=0;
        if(TextUtils.isEmpty(questionError))
            result= 0;
        else{
            // Drops the final character whatever it is, expecting a trailing percent sign: "12.5%"
            // becomes "12.5" and the result 0.125. A lone "%" leaves an empty string, whose parse
            // throws and yields 0.
            String substring = questionError.substring(0, questionError.length() - 1);
            try{
                result = Float.valueOf(substring)/100;
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Stores the raw text; the conversion to a fraction happens on each call to getQuestionError.
     */
    public void setQuestionError(String questionError) {
        this.questionError = questionError;
    }

    public String getQuestionLevel() {
        return questionLevel;
    }

    public void setQuestionLevel(String questionLevel) {
        this.questionLevel = questionLevel;
    }

    public String getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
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

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getQuestionCorrectAnswer() {
        return questionCorrectAnswer;
    }

    public void setQuestionCorrectAnswer(String questionCorrectAnswer) {
        this.questionCorrectAnswer = questionCorrectAnswer;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
