/*
 * Holds a province-level resource detail: the nested resource record, its download address and a
 * creation time. Both classes are plain get/set holders with no checks, and both are Serializable
 * so that the whole object can be serialized.
 */
package com.jalrolix.telmedex.ui.centerresource.bean;

import java.io.Serializable;

/**
 * 省级资源详情（FUNCM2019012）：资源、下载地址和入库时间
 */
public class ProvinceResoucesDetailBean implements Serializable {

    /**
     * Null until it is set.
     */
    private ShengSResourceBean shengSResource;
    private String resourceDownLoadUrl;
    /**
     * Stays 0 if it is never set; nothing here fixes its unit.
     */
    private long createTime;

    public ShengSResourceBean getShengSResource() {
        return shengSResource;
    }

    public void setShengSResource(ShengSResourceBean shengSResource) {
        this.shengSResource = shengSResource;
    }

    public String getResourceDownLoadUrl() {
        return resourceDownLoadUrl;
    }

    public void setResourceDownLoadUrl(String resourceDownLoadUrl) {
        this.resourceDownLoadUrl = resourceDownLoadUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 省级资源库中的资源
     */
    public static class ShengSResourceBean implements Serializable {
        /**
         * The nested class must be Serializable too; otherwise, Java serialization of the outer
         * bean fails with NotSerializableException.
         */
        private String resId;
        private String title;
        private String author;
        /**
         * File extension of the resource, kept as a plain string.
         */
        private String extension;
        private String summary;

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

}
