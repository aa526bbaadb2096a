/*
 * Payload of OnlineDetailTechResponse that pairs two SubmitInfo values, one under submitInfo and
 * one under unsubmitInfo, both null until their setters run.
 */
package com.library.model.response;

public class OnlineDetailTeachData {
    private SubmitInfo submitInfo;
    private SubmitInfo unsubmitInfo;

    public SubmitInfo getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(SubmitInfo submitInfo) {
        this.submitInfo = submitInfo;
    }

    public SubmitInfo getUnsubmitInfo() {
        return unsubmitInfo;
    }

    public void setUnsubmitInfo(SubmitInfo unsubmitInfo) {
        this.unsubmitInfo = unsubmitInfo;
    }
}
