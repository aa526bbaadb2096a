/*
 * Holds one entry of the resource list, covering personal, school and e-library resources: id,
 * name, type code, the section, grade and subject names, and the source code. It is a Serializable
 * get/set holder with no checks.
 */
package com.jalrolix.telmedex.ui.centerresource.bean;

import java.io.Serializable;

/**
 * 资源列表项：个人、校本、e库资源
 */
public class ResourceListBean implements Serializable {

    private String resourceId;
    private String resourceName;
    /**
     * Type codes are strings, so they must be compared with equals, not ==.
     */
    private String resourceTypeId; //1文档 2音频 3视频 4图片 7动画
    private String sectionName; //学段
    private String gradeName; //年级
    private String subjectName; //科目
    /**
     * The same 1/2/3 source codes are passed as the source argument of
     * PadResourceCenterDetailActivity.start.
     */
    private String source; //来源 1个人 2校本 3e库

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(String resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
