/*
 * Wraps a single PreviewContentTeachData under data, so callers reach the two details as
 * getData().getSubmitInfo() and getData().getUnsubmitInfo() after checking data for null.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 文本完成/未完成数量
 */
public class PreviewContentTeachResponse extends BaseResponse {

    /**
     * data : {"submitInfo":{"submittedCount":8,"manuNum":0},"unsubmitInfo":{"unsubmittedCount":3,"manuNum":2},"_process_time":36}
     */

    private PreviewContentTeachData data;

    public PreviewContentTeachData getData() {
        return data;
    }

    public void setData(PreviewContentTeachData data) {
        this.data = data;
    }
}
