/*
 * Data holder for one exam question: the question text, its knowledge point and difficulty, jiexi,
 * the child's answer as text and as an image, pizhuPicPath, the correct answer, a video address,
 * and a flag for whether the child answered correctly. Apart from that boolean every field is a
 * String, and no method checks, converts or loads any value.
 */
package com.library.okhttp.model;

/**
 * 考试中的一道题：题目、知识点、难度、解析、孩子答案与批注、正确答案
 */
public class ExamDetail {
    private String content;
    private String knowPoint;
    private String difficulty;
    private String jiexi;
    private String childAnswerContent;
    /**
     * Image and picture fields hold locations as plain strings; nothing here checks or downloads
     * them.
     */
    private String childAnswerImage;
    private String pizhuPicPath;
    private String rightAnswer;
    private String videoUrl;
    /**
     * Unlike the String fields this primitive can't be null: if it is never set it stays false, so
     * missing data reads the same as a wrong answer.
     */
    private boolean right;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getJiexi() {
        return jiexi;
    }

    public void setJiexi(String jiexi) {
        this.jiexi = jiexi;
    }

    public String getChildAnswerContent() {
        return childAnswerContent;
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

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Uses the isX bean form of a getter, as is usual for a boolean property.
     */
    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
