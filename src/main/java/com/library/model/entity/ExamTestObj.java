/*
 * Holds one test question with the child's answer text and image, the question content, a right
 * flag, the right answer, knowledge point, difficulty and video explanation data. It extends
 * BaseObj. The getters for the child's answer and the right answer trim surrounding whitespace,
 * while the other getters return the stored value as is.
 */
package com.library.model.entity;

import android.text.TextUtils;

import com.library.model.base.BaseObj;

public class ExamTestObj  extends BaseObj{
    private String childAnswerContent;       //学生回答内容
    private String childAnswerImage;     //学生回答图片
    private String content;
    private boolean right;
    private String rightAnswer;
    private String knowPoint;
    private String difficulty;   //难易度
    private String videoUrl;   //视频讲解
    private int videoType;   //讲解类型

    /**
     * Sets five fields. knowPoint, difficulty and videoUrl stay null and videoType stays 0 until
     * their setters are called.
     */
    public ExamTestObj(String childAnswerContent, String childAnswerImage, String content, boolean isRight, String rightAnswer) {
        this.childAnswerContent = childAnswerContent;
        this.childAnswerImage = childAnswerImage;
        this.content = content;
        right = isRight;
        this.rightAnswer = rightAnswer;
    }

    public String getChildAnswerContent() {
        // Trims only when the value has text, because TextUtils.isEmpty is true for null and the
        // empty string, and those are returned unchanged. For example, " A " returns "A". The
        // stored field itself keeps the untrimmed value.
        return !TextUtils.isEmpty(childAnswerContent) ? childAnswerContent.trim() : childAnswerContent;
    }

    public void setChildAnswerContent(String childAnswerContent) {
        this.childAnswerContent = childAnswerContent;
    }

    public String getChildAnswerImage() {
        return childAnswerImage;
    }

    public void setChildAnswerImage(String childAnswerImage) {
        this.childAnswerImage = childAnswerImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Backed by the field named right; the public accessors use the isRight name.
     */
    public boolean getIsRight() {
        return right;
    }

    public void setIsRight(boolean isRight) {
        right = isRight;
    }

    public String getRightAnswer() {
        // Uses the same rule as getChildAnswerContent, so comparing the two returned values
        // ignores leading and trailing whitespace on either side.
        return !TextUtils.isEmpty(rightAnswer) ? rightAnswer.trim() : rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getKnowPoint() {
        return knowPoint;
    }

    public void setKnowPoint(String knowPoint) {
        this.knowPoint = knowPoint;
    }


    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
