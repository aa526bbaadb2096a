/*
 * A serializable pair of a resource format type id and its name; both are plain strings that start
 * as null and pass through getters and setters unchanged.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import java.io.Serializable;

/**
 * 资源格式：类型编号（1文档 2音频 3视频 4图片 7动画）和名称
 */
public class ZygsBeanObj implements Serializable {

    private String resourceTypeId; //类型编号
    private String resourceName; //类型名称

    public String getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(String resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

}
