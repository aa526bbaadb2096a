package com.library.model.entity;

/**
 * 学情概览里面的概览数据的那个参数bean
 */
public class StudyDetailObj {
    /**
     * All overview values, including counts, ratios and times, are kept as Strings, so parse them
     * before doing arithmetic. Any field not set stays null.
     */
    private String completePeriodsNum;
    private String rightRatio;
    private String studTime;
    private String trueName;
    private String csxs029;

    public String getCompletePeriodsNum() {
        return completePeriodsNum;
    }

    public void setCompletePeriodsNum(String completePeriodsNum) {
        this.completePeriodsNum = completePeriodsNum;
    }

    public String getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(String rightRatio) {
        this.rightRatio = rightRatio;
    }

    public String getStudTime() {
        return studTime;
    }

    public void setStudTime(String studTime) {
        this.studTime = studTime;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCsxs029() {
        return csxs029;
    }

    public void setCsxs029(String csxs029) {
        this.csxs029 = csxs029;
    }
}
