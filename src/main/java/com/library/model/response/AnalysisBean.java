/*
 * Groups seven lists of AnalysisObj: one named fzPaperJiexi, plus video and voice lists that are
 * each split into user, class and myself variants. It does not extend BaseResponse and is carried
 * as the data of AnalysisResponse. Every list is null until its setter runs, and each setter keeps
 * the caller's list reference rather than a copy.
 */
package com.library.model.response;

import com.library.model.entity.AnalysisObj;

import java.util.List;

public class AnalysisBean {
    private List<AnalysisObj> fzPaperJiexi;

    /**
     * The video lists and the voice lists mirror each other, with user, class and myself variants
     * for each medium.
     */
    private List<AnalysisObj> userVideoList;

    private List<AnalysisObj> classVideoList;

    private List<AnalysisObj> myselfVideo;

    private List<AnalysisObj> userVoiceList;

    private List<AnalysisObj> classVoiceList;

    private List<AnalysisObj> myselfVoice;

    public List<AnalysisObj> getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(List<AnalysisObj> userVideoList) {
        this.userVideoList = userVideoList;
    }

    public List<AnalysisObj> getClassVideoList() {
        return classVideoList;
    }

    public void setClassVideoList(List<AnalysisObj> classVideoList) {
        this.classVideoList = classVideoList;
    }

    public List<AnalysisObj> getMyselfVideo() {
        return myselfVideo;
    }

    public void setMyselfVideo(List<AnalysisObj> myselfVideo) {
        this.myselfVideo = myselfVideo;
    }

    public List<AnalysisObj> getUserVoiceList() {
        return userVoiceList;
    }

    public void setUserVoiceList(List<AnalysisObj> userVoiceList) {
        this.userVoiceList = userVoiceList;
    }

    public List<AnalysisObj> getClassVoiceList() {
        return classVoiceList;
    }

    public void setClassVoiceList(List<AnalysisObj> classVoiceList) {
        this.classVoiceList = classVoiceList;
    }

    public List<AnalysisObj> getMyselfVoice() {
        return myselfVoice;
    }

    public void setMyselfVoice(List<AnalysisObj> myselfVoice) {
        this.myselfVoice = myselfVoice;
    }

    public List<AnalysisObj> getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(List<AnalysisObj> fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }
}
