/*
 * Holds two values of the same SubmitInfoPreview type, submitInfo and unsubmitInfo, each with
 * plain accessors. Both are null until set, and the class itself extends BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 预览试听 --》内容数据
 */
public class PreviewContentTeachData extends BaseResponse {
    private SubmitInfoPreview submitInfo;
    private SubmitInfoPreview unsubmitInfo;

    public SubmitInfoPreview getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(SubmitInfoPreview submitInfo) {
        this.submitInfo = submitInfo;
    }

    public SubmitInfoPreview getUnsubmitInfo() {
        return unsubmitInfo;
    }

    public void setUnsubmitInfo(SubmitInfoPreview unsubmitInfo) {
        this.unsubmitInfo = unsubmitInfo;
    }

}
