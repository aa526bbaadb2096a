/*
 * Groups the results for one exam: a list of per-question analyses, a list of class ranking
 * entries and a report object. It is not Parcelable and only stores and returns what callers set.
 */
package com.library.model.entity;

import java.util.ArrayList;

/**
 * @Description: 考试班级对应各班排名和班级分析报告
 */
public class OnlineAnalyzeDetail {

    /**
     * 该场考试的试题分析列表
     */
    private ArrayList<OnlineAnalyzeBean> onlinejobpaperlist;

    /**
     * 该场考试对应班级的排名信息
     */
    private ArrayList<RankStudentBean> rankingList;

    /**
     * 该场考试对应班级的分析报告
     */
    private OnlineAnalyzeReportDataBean reportData;


    /**
     * Getters return the stored list itself and setters keep the caller's reference. No field is
     * initialized, so each one is null until it is set.
     */
    public ArrayList<OnlineAnalyzeBean> getOnlinejobpaperlist() {
        return onlinejobpaperlist;
    }

    public void setOnlinejobpaperlist(ArrayList<OnlineAnalyzeBean> onlinejobpaperlist) {
        this.onlinejobpaperlist = onlinejobpaperlist;
    }

    public ArrayList<RankStudentBean> getRankingList() {
        return rankingList;
    }

    public void setRankingList(ArrayList<RankStudentBean> rankingList) {
        this.rankingList = rankingList;
    }

    public OnlineAnalyzeReportDataBean getReportData() {
        return reportData;
    }

    public void setReportData(OnlineAnalyzeReportDataBean reportData) {
        this.reportData = reportData;
    }
}
