/*
 * Resource entry of seven public string fields, each with a getter and setter. Every field,
 * including the time and status, is kept as raw text.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class PublishStep2ResouceExpandObj {

    /**
     * Public and initially null; direct field writes and setter calls have the same effect.
     */
    public String resouceId;
    public String imgType;
    public String resouceTitle;
    public String resouceName;
    public String resouceType;
    /**
     * resouceTime and resouceStatus are plain strings, so nothing here checks their format or
     * values.
     */
    public String resouceTime;
    public String resouceStatus ;

    public String getResouceId() {
        return resouceId;
    }

    public void setResouceId(String resouceId) {
        this.resouceId = resouceId;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getResouceTitle() {
        return resouceTitle;
    }

    public void setResouceTitle(String resouceTitle) {
        this.resouceTitle = resouceTitle;
    }

    public String getResouceName() {
        return resouceName;
    }

    public void setResouceName(String resouceName) {
        this.resouceName = resouceName;
    }

    public String getResouceType() {
        return resouceType;
    }

    public void setResouceType(String resouceType) {
        this.resouceType = resouceType;
    }

    public String getResouceTime() {
        return resouceTime;
    }

    public void setResouceTime(String resouceTime) {
        this.resouceTime = resouceTime;
    }

    public String getResouceStatus() {
        return resouceStatus;
    }

    public void setResouceStatus(String resouceStatus) {
        this.resouceStatus = resouceStatus;
    }
}
