/*
 * Plain holder for one question's answer statistics. Every value, including the counts and the
 * ratio, is a String, so a caller that needs arithmetic must parse it and handle null or
 * non-numeric text.
 */
package com.library.model.entity;

/**
 * 翻转课堂答题统计：每道题的作答人数、正确率及各选项人数
 */
public class AnswerDetailObj {
    private String qstTypeName;
    private String answerNum;
    /**
     * The ratio is kept in whatever text form it was set with; nothing here says whether it is a
     * fraction or a percentage.
     */
    private String rightRatio;
    /**
     * There are four fixed option counters, so an option beyond the fourth has no slot in this
     * class.
     */
    private String aCount;
    private String bCount;
    private String cCount;
    private String dCount;

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(String rightRatio) {
        this.rightRatio = rightRatio;
    }

    public String getaCount() {
        return aCount;
    }

    public void setaCount(String aCount) {
        this.aCount = aCount;
    }

    public String getbCount() {
        return bCount;
    }

    public void setbCount(String bCount) {
        this.bCount = bCount;
    }

    public String getcCount() {
        return cCount;
    }

    public void setcCount(String cCount) {
        this.cCount = cCount;
    }

    public String getdCount() {
        return dCount;
    }

    public void setdCount(String dCount) {
        this.dCount = dCount;
    }
}
