package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.google.gson.annotations.SerializedName;

/**
 * describe :发布第二步可选的资源（平台资源或上传的本地资源）；source 1 个人 2 校本 3 e库，resourceTypeId 1 文档 2 音频 3 视频 4 图片
 */
public class PublishStep2ResouceObj {
    @SerializedName("resourceId")
    private String resourceIdX;
    @SerializedName("resourceName")
    private String resourceNameX;
    @SerializedName("createTime")
    private String createTimeX;
    private String userId;
    private String source;
    private String resourceTypeId;
    private String classifyName;
    private boolean select;

    public String getResourceIdX() {
        return resourceIdX;
    }

    public void setResourceIdX(String resourceIdX) {
        this.resourceIdX = resourceIdX;
    }

    public String getResourceNameX() {
        return resourceNameX;
    }

    public void setResourceNameX(String resourceNameX) {
        this.resourceNameX = resourceNameX;
    }

    public String getCreateTimeX() {
        return createTimeX;
    }

    public void setCreateTimeX(String createTimeX) {
        this.createTimeX = createTimeX;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(String resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
