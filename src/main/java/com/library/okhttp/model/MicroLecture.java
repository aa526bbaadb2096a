/*
 * Data holder for one micro-lecture resource: a numeric id, a display name, a type code and the
 * address of the resource file, with nothing here validating the code or fetching the URL.
 */
package com.library.okhttp.model;

/**
 * 微课资源；resourceTypeId：1 文档 2 视频 3 音频 4 图片
 */
public class MicroLecture {
    private int id;
    private String resourceName;
    /**
     * A plain int with no check, so a code outside the documented set passes through unchanged,
     * and an absent one reads as 0.
     */
    private int resourceTypeId;
    private String resourceURL;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getResourceURL() {
        return resourceURL;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
    }
}
