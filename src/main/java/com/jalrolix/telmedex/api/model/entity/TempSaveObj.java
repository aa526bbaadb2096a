/*
 * Holds one saved draft answer: its text and photo path, a score, the ids of the job, paper, leaf
 * and user job it belongs to, and a sub-question number. It implements Serializable, and every
 * field is an int or a String, so the whole object serializes without extra handling. There is no
 * explicit constructor, so every int starts at 0 and every String at null until set.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.io.Serializable;

/**
 * 草稿数据
 */
public class TempSaveObj implements Serializable {
    /**
     * The text answer and the photo path are independent; nothing here requires one, both or
     * neither to be set.
     */
    private String answerContent;    //答案
    private String answerPicPath;    //照片路径
    /**
     * An int, so a fractional score such as 2.5 cannot be kept here.
     */
    private int answerScore;    //分数
    /**
     * Plain int ids that start at 0, so a 0 can mean either an unset id or a real id of zero.
     */
    private int id;
    private int jobId;    //作业/考试Id
    private int leafId;
    private int leafType;
    private int onlineJobUserId;    //用户作业ID
    /**
     * paperId and paperLibId are separate values, and nothing in this class links or checks them
     * against each other.
     */
    private int paperId;
    private int paperLibId;

    private int paperType;    //考试类型
    private String rightanswer;
    private String truename;
    private int xuhao;    //子题序号

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerPicPath() {
        return answerPicPath;
    }

    public void setAnswerPicPath(String answerPicPath) {
        this.answerPicPath = answerPicPath;
    }

    public int getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(int answerScore) {
        this.answerScore = answerScore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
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

    public int getOnlineJobUserId() {
        return onlineJobUserId;
    }

    public void setOnlineJobUserId(int onlineJobUserId) {
        this.onlineJobUserId = onlineJobUserId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(int paperLibId) {
        this.paperLibId = paperLibId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public int getXuhao() {
        return xuhao;
    }

    public void setXuhao(int xuhao) {
        this.xuhao = xuhao;
    }
}
