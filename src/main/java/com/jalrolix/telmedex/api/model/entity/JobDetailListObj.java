/*
 * Wraps the question list of one homework detail; jobDetailList can only be read here and is null
 * until filled.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.util.List;

/**
 * 作业详情: 题目列表
 */
public class JobDetailListObj {

    private List<JobDetailObj> jobDetailList;

    public List<JobDetailObj> getJobDetailList() {
        return jobDetailList;
    }
}
