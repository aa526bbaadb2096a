/*
 * Holds one question of a test together with a student's answer to it, as plain fields with
 * getters and setters and no logic of its own. TestTopicAdapter reads workContent, rightAnswer and
 * stuAnswerText to render and mark each question, and it writes stuAnswerText when an option is
 * tapped. TestTopicData carries a list of these objects. Because the class implements
 * Serializable, instances can be written with Java object serialization.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
public class TestObj implements Serializable {

    private String analyze; //答案解析
    private String difficulty; //难度
    private int existNotes;//是否存在笔记
    private int judge; //正确还是错误
    private int leafId; //资源ID
    private int leafType; //资源类型
    private int num; //小题数
    private int paperLibId; //资源库ID
    private String pointTitle; //考核点
    /**
     * TestTopicAdapter strips all whitespace from this value and from stuAnswerText before
     * comparing them, so " C " and "C" match. A null or empty value makes the adapter treat the
     * question as having no key: it greys out the student's choice and shows tvNoAnswer.
     */
    private String rightAnswer; //正确答案
    private String stuAnswerImg; //学生答案（图片）
    /**
     * The adapter reads this field as a single option letter from "A" to "D" and overwrites it
     * whenever an option is tapped before submission, so it holds the live selection as well as
     * any loaded answer.
     */
    private String stuAnswerText; //学生答案（文字）
    private String value;
    private String videoUrl; //视频地址
    /**
     * The adapter calls replaceAll on this value directly, so it must be non-null for a row to
     * bind. Before display, the adapter strips <OOXML> blocks and newlines from it.
     */
    private String workContent; //题目内容
    private int workId; //题目ID
    private int workType; //题型
    private int wrongCount; //错误次数
    private int jobId;

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public int getExistNotes() {
        return existNotes;
    }

    public void setExistNotes(int existNotes) {
        this.existNotes = existNotes;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public int getLeafId() {
        return leafId;
    }

    public void setLeafId(int leafId) {
        this.leafId = leafId;
    }

    public int getLeafType() {
        return leafType;
    }

    public void setLeafType(int leafType) {
        this.leafType = leafType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(int paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    public void setPointTitle(String pointTitle) {
        this.pointTitle = pointTitle;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getStuAnswerImg() {
        return stuAnswerImg;
    }

    public void setStuAnswerImg(String stuAnswerImg) {
        this.stuAnswerImg = stuAnswerImg;
    }

    public String getStuAnswerText() {
        return stuAnswerText;
    }

    public void setStuAnswerText(String stuAnswerText) {
        this.stuAnswerText = stuAnswerText;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
