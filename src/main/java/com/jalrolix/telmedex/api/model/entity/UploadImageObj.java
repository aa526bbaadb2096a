/*
 * Holds the single url string returned for an uploaded image; it is null until set.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 上传图片的结果
 */
public class UploadImageObj {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
