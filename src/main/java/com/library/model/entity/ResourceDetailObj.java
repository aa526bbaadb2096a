/*
 * Describes one resource with seven string fields and makes it Parcelable so it can travel in
 * Intents or Bundles. writeToParcel flattens the fields in declaration order, the protected Parcel
 * constructor reads them back in that same order, and CREATOR is the entry point Android uses to
 * rebuild single instances or typed arrays.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程中的资源
 */
public class ResourceDetailObj implements Parcelable {
    private String resourceId;
    private String resourceName;
    private String resourceType;
    private String resourceSource;
    private String resourceUrl;
    private String resourcePreviewUrl;
    private String createTime;

    /**
     * Lets code build an empty instance and fill it through setters; every field starts null.
     */
    public ResourceDetailObj() {
    }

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

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceSource() {
        return resourceSource;
    }

    public void setResourceSource(String resourceSource) {
        this.resourceSource = resourceSource;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourcePreviewUrl() {
        return resourcePreviewUrl;
    }

    public void setResourcePreviewUrl(String resourcePreviewUrl) {
        this.resourcePreviewUrl = resourcePreviewUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings by position; null values are written too and come back as null, so
     * no field needs a presence check.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceId);
        dest.writeString(this.resourceName);
        dest.writeString(this.resourceType);
        dest.writeString(this.resourceSource);
        dest.writeString(this.resourceUrl);
        dest.writeString(this.resourcePreviewUrl);
        dest.writeString(this.createTime);
    }

    /**
     * Must read in exactly the order writeToParcel writes; a new field has to go at the same
     * position on both sides, otherwise every later value shifts into the wrong field.
     */
    protected ResourceDetailObj(Parcel in) {
        this.resourceId = in.readString();
        this.resourceName = in.readString();
        this.resourceType = in.readString();
        this.resourceSource = in.readString();
        this.resourceUrl = in.readString();
        this.resourcePreviewUrl = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Static CREATOR is required by the Parcelable contract; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<ResourceDetailObj> CREATOR = new Creator<ResourceDetailObj>() {
        @Override
        public ResourceDetailObj createFromParcel(Parcel source) {
            return new ResourceDetailObj(source);
        }

        @Override
        public ResourceDetailObj[] newArray(int size) {
            return new ResourceDetailObj[size];
        }
    };
}
