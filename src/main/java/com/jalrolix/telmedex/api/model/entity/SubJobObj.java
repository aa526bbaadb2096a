/*
 * Carries one sub-question's ids, answers and score as strings, plus an int work type. It
 * implements Serializable, so a JobDetailObj whose child list holds these objects can be
 * serialized with them. Two constructors take the same six values, one adding workType. There is
 * no no-argument constructor, so an instance always starts with those six fields given.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.io.Serializable;

/**
 * 子题目实体类
 */
public class SubJobObj implements Serializable {
    private String tqID;    //子题目ID
    private String subViewTypeID;    //题型ID
    private String subanswerTypeID;    //答案类型ID
    private String subStandardAnswer;    //标准答案，参考答案
    private String subanswerText;
    /**
     * Neither constructor sets it, so it stays null until setC is called.
     */
    private String c;        //设置得分
    /**
     * A String, unlike the int score in JobDetailObj, so it has to be parsed before any
     * arithmetic.
     */
    private String score;
    /**
     * Also left null by both constructors; only setImgName fills it.
     */
    private String imgName;            //导入的照片名字
    private int workType;

    /**
     * Leaves workType at 0, and c and imgName at null.
     */
    public SubJobObj(String tqID, String subViewTypeID, String subanswerTypeID, String subStandardAnswer, String subanswerText, String score) {
        this.tqID = tqID;
        this.subViewTypeID = subViewTypeID;
        this.subanswerTypeID = subanswerTypeID;
        this.subStandardAnswer = subStandardAnswer;
        this.subanswerText = subanswerText;
        this.score = score;
    }

    /**
     * Matches the six-argument constructor but also stores workType, so a 0 here reads the same as
     * using the shorter constructor.
     */
    public SubJobObj(String tqID, String subViewTypeID, String subanswerTypeID, String subStandardAnswer, String subanswerText, String score, int workType) {
        this.tqID = tqID;
        this.subViewTypeID = subViewTypeID;
        this.subanswerTypeID = subanswerTypeID;
        this.subStandardAnswer = subStandardAnswer;
        this.subanswerText = subanswerText;
        this.score = score;
        this.workType = workType;
    }

    public String getTqID() {
        return tqID;
    }

    public void setTqID(String tqID) {
        this.tqID = tqID;
    }

    public String getSubViewTypeID() {
        return subViewTypeID;
    }

    public void setSubViewTypeID(String subViewTypeID) {
        this.subViewTypeID = subViewTypeID;
    }

    public String getSubanswerTypeID() {
        return subanswerTypeID;
    }

    public void setSubanswerTypeID(String subanswerTypeID) {
        this.subanswerTypeID = subanswerTypeID;
    }

    public String getSubStandardAnswer() {
        return subStandardAnswer;
    }

    public void setSubStandardAnswer(String subStandardAnswer) {
        this.subStandardAnswer = subStandardAnswer;
    }

    public String getSubanswerText() {
        return subanswerText;
    }

    public void setSubanswerText(String subanswerText) {
        this.subanswerText = subanswerText;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
