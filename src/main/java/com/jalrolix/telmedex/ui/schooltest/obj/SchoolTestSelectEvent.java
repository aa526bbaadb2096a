package com.jalrolix.telmedex.ui.schooltest.obj;

/**
 * 校本测评筛选结果: posted by the filter dialogs when "完成" is tapped. jobStatus is the chosen
 * status ("" all, "1" 待批改, "2" 已批改) and jobType the chosen type ("" all, "1" 作业, "2" 试卷);
 * the question picker reuses the pair for difficulty and question type.
 */
public class SchoolTestSelectEvent {

    private String jobStatus;
    private String jobType;

    /**
     * Either value may be null; the question picker treats null as "", meaning no filter.
     */
    public SchoolTestSelectEvent(String jobStatus, String jobType) {
        this.jobStatus = jobStatus;
        this.jobType = jobType;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getJobType() {
        return jobType;
    }
}
