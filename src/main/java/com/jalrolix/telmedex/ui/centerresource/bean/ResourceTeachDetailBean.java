/*
 * Holds the detail of one teaching resource: name, type, address, classification names, usage
 * count, description, the chapter and knowledge-point lists, creation time, share state and
 * publish status. It is a Serializable get/set holder with no checks or conversions.
 */
package com.jalrolix.telmedex.ui.centerresource.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资源详情（FUNCM2019182）
 */
public class ResourceTeachDetailBean implements Serializable {

    private String resName;
    /**
     * Uses the same type codes as ResourceListBean.resourceTypeId, under a different field name.
     */
    private String resType; //1文档 2音频 3视频 4图片 7动画
    /**
     * The resource's address, kept as given.
     */
    private String resourceUrl;
    private String sectionName; //学段
    private String gradeName; //年级
    private String subjectName; //科目
    private String studyLevel; //学习水平
    private String applyLevel; //应用分类
    /**
     * A count kept as a string; turning it into a number is up to the caller.
     */
    private String useTimes; //使用次数
    private String desc; //简介
    /**
     * Null until set; the setters keep the given list itself, so later changes to that list show
     * up here.
     */
    private List<String> chaptNames; //适用章节
    private List<String> kpNames; //适用知识点
    /**
     * A string here, unlike the long createTime in ProvinceResoucesDetailBean.
     */
    private String createTime;
    /**
     * Share state as a string code; compare it with equals against "0" to "3".
     */
    private String state; //分享状态 0未分享 1分享中 2分享成功 3分享失败
    private String publishStatus; //出版状态

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getStudyLevel() {
        return studyLevel;
    }

    public void setStudyLevel(String studyLevel) {
        this.studyLevel = studyLevel;
    }

    public String getApplyLevel() {
        return applyLevel;
    }

    public void setApplyLevel(String applyLevel) {
        this.applyLevel = applyLevel;
    }

    public String getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(String useTimes) {
        this.useTimes = useTimes;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getChaptNames() {
        return chaptNames;
    }

    public void setChaptNames(List<String> chaptNames) {
        this.chaptNames = chaptNames;
    }

    public List<String> getKpNames() {
        return kpNames;
    }

    public void setKpNames(List<String> kpNames) {
        this.kpNames = kpNames;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

}
