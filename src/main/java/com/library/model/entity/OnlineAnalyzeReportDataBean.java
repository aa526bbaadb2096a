/*
 * Holds the summary figures of one online assignment report as eleven string fields and moves them
 * between Android components as a Parcelable. Every value stays a string, so callers must parse
 * the rates, counts and scores themselves. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 * Outside a Parcel, the only way to build an instance is the eleven-argument constructor.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 线上作业数据报表实体类
 */

public class OnlineAnalyzeReportDataBean implements Parcelable {
    /**
     * 正确率，85%则传85
     */
    private String avgRightRate = "100";

    /**
     * 完成人数
     */
    private String compeleteCount = "6";

    /**
     * 未完成人数
     */
    private String unCompeleteCount = "4";

    /**
     * 提交率，75%则传75
     */
    private String submitRate = "100";

    /**
     * 平均分，85分则传85
     */
    private String avgScore = "80";

    /**
     * 评分平均数，不带%，80.23则传80.23
     */
    private String scoringAvg = "80";

    /**
     * 总分，110分则传110
     */
    private String totalScore = "100";

    /**
     * 优秀
     */
    private String excellence = "5";

    /**
     * 优良
     */
    private String fine = "2";

    /**
     * 合格
     */
    private String qualified = "90";

    /**
     * 不合格
     */
    private String disqualification = "10";

    /**
     * Reads the eleven strings in the same order writeToParcel wrote them. If either side is
     * reordered on its own, every later value lands in the wrong field, for example fine ending up
     * in qualified.
     */
    protected OnlineAnalyzeReportDataBean(Parcel in) {
        avgRightRate = in.readString();
        compeleteCount = in.readString();
        unCompeleteCount = in.readString();
        submitRate = in.readString();
        avgScore = in.readString();
        scoringAvg = in.readString();
        totalScore = in.readString();
        excellence = in.readString();
        fine = in.readString();
        qualified = in.readString();
        disqualification = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels the type. Renaming it or making it
     * non-public breaks reading from an Intent or Bundle.
     */
    public static final Creator<OnlineAnalyzeReportDataBean> CREATOR = new Creator<OnlineAnalyzeReportDataBean>() {
        @Override
        public OnlineAnalyzeReportDataBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, so the read order lives in a single
            // place.
            return new OnlineAnalyzeReportDataBean(in);
        }

        @Override
        public OnlineAnalyzeReportDataBean[] newArray(int size) {
            // Allocates a typed array of the requested length with every slot null; Android fills
            // it when it reads Parcelable arrays.
            return new OnlineAnalyzeReportDataBean[size];
        }
    };

    /**
     * Stores each argument unchanged, with no parsing or range check. A null or non-numeric string
     * is kept as it is, and numbers follow the field docs, so 85% is passed as "85", not "85%" or
     * "0.85".
     */
    public OnlineAnalyzeReportDataBean(String avgRightRate, String compeleteCount, String unCompeleteCount,
                                       String submitRate, String avgScore, String scoringAvg, String totalScore,
                                       String excellence, String fine, String qualified, String disqualification) {
        this.avgRightRate = avgRightRate;
        this.compeleteCount = compeleteCount;
        this.unCompeleteCount = unCompeleteCount;
        this.submitRate = submitRate;
        this.avgScore = avgScore;
        this.scoringAvg = scoringAvg;
        this.totalScore = totalScore;
        this.excellence = excellence;
        this.fine = fine;
        this.qualified = qualified;
        this.disqualification = disqualification;
    }

    /**
     * Writes all eleven fields as strings in declaration order. This order is the wire format the
     * Parcel constructor depends on, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avgRightRate);
        dest.writeString(compeleteCount);
        dest.writeString(unCompeleteCount);
        dest.writeString(submitRate);
        dest.writeString(avgScore);
        dest.writeString(scoringAvg);
        dest.writeString(totalScore);
        dest.writeString(excellence);
        dest.writeString(fine);
        dest.writeString(qualified);
        dest.writeString(disqualification);
    }

    /**
     * Returns 0 because the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter below returns the stored string reference; no value is converted, defaulted or
     * checked.
     */
    public String getAvgRightRate() {
        return avgRightRate;
    }

    public void setAvgRightRate(String avgRightRate) {
        this.avgRightRate = avgRightRate;
    }

    public String getCompeleteCount() {
        return compeleteCount;
    }

    public void setCompeleteCount(String compeleteCount) {
        this.compeleteCount = compeleteCount;
    }

    public String getUnCompeleteCount() {
        return unCompeleteCount;
    }

    public void setUnCompeleteCount(String unCompeleteCount) {
        this.unCompeleteCount = unCompeleteCount;
    }

    public String getSubmitRate() {
        return submitRate;
    }

    public void setSubmitRate(String submitRate) {
        this.submitRate = submitRate;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getScoringAvg() {
        return scoringAvg;
    }

    public void setScoringAvg(String scoringAvg) {
        this.scoringAvg = scoringAvg;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getExcellence() {
        return excellence;
    }

    public void setExcellence(String excellence) {
        this.excellence = excellence;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public String getDisqualification() {
        return disqualification;
    }

    /**
     * Like every setter here, this accepts any string, null included, and writeToParcel passes it
     * through unchanged.
     */
    public void setDisqualification(String disqualification) {
        this.disqualification = disqualification;
    }
}
