/*
 * Holds one resource's cover image URL, type, name and URL as plain fields, with a getter and a
 * setter for each and no checks on the values.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

public class Resource {
    private String coverImgUrl;
    private int resouceType;
    private String resourceName;
    private String resourceURL;

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getResouceType() {
        return resouceType;
    }

    public void setResouceType(int resouceType) {
        this.resouceType = resouceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * getResourceUrl and setResourceUrl read and write the field resourceURL, whose spelling
     * differs from the accessor names.
     */
    public String getResourceUrl() {
        return resourceURL;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceURL = resourceUrl;
    }
}
