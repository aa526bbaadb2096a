/*
 * A serializable pair of a study level code and its name, both starting as null and read or
 * written only through plain getters and setters, with no checks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import java.io.Serializable;

/**
 * 学习水平表（FUNCM2019020）
 */
public class XxspListBean implements Serializable {

    private String studyCode; //水平编码
    private String studyName; //水平名称

    public String getStudyCode() {
        return studyCode;
    }

    public void setStudyCode(String studyCode) {
        this.studyCode = studyCode;
    }

    public String getStudyName() {
        return studyName;
    }

    public void setStudyName(String studyName) {
        this.studyName = studyName;
    }

}
