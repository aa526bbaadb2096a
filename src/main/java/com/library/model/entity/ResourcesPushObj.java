/*
 * Represents one pushed resource as nine string fields and implements Parcelable so instances can
 * be handed between Android components. Data leaves through writeToParcel and comes back through
 * the protected Parcel constructor, which must mirror each other field by field; CREATOR wires
 * that constructor into the framework's unmarshalling. Apart from this, the class only stores
 * values set through its setters.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师推送的资源
 */
public class ResourcesPushObj implements Parcelable {
    private String resId;
    private String resName;
    private String resType;
    private String resKindName;
    private String nickName;
    private String shareTime;
    private String fileType;
    private String gradeName;
    private String subjectName;

    /**
     * Empty constructor for code that fills fields through setters; unset fields stay null.
     */
    public ResourcesPushObj() {
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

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

    public String getResKindName() {
        return resKindName;
    }

    public void setResKindName(String resKindName) {
        this.resKindName = resKindName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    /**
     * Returns 0: nothing in the parcel needs special handling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine strings written in declaration order, from resId to subjectName; the Parcel format
     * carries no field names, only positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resId);
        dest.writeString(this.resName);
        dest.writeString(this.resType);
        dest.writeString(this.resKindName);
        dest.writeString(this.nickName);
        dest.writeString(this.shareTime);
        dest.writeString(this.fileType);
        dest.writeString(this.gradeName);
        dest.writeString(this.subjectName);
    }

    /**
     * Reads in the same nine-field order as writeToParcel; for example, inserting a field after
     * resType on only one side would make resKindName receive nickName's value, and so on down the
     * list.
     */
    protected ResourcesPushObj(Parcel in) {
        this.resId = in.readString();
        this.resName = in.readString();
        this.resType = in.readString();
        this.resKindName = in.readString();
        this.nickName = in.readString();
        this.shareTime = in.readString();
        this.fileType = in.readString();
        this.gradeName = in.readString();
        this.subjectName = in.readString();
    }

    /**
     * Required static factory; newArray returns an array of the requested size with every slot
     * null.
     */
    public static final Creator<ResourcesPushObj> CREATOR = new Creator<ResourcesPushObj>() {
        @Override
        public ResourcesPushObj createFromParcel(Parcel source) {
            return new ResourcesPushObj(source);
        }

        @Override
        public ResourcesPushObj[] newArray(int size) {
            return new ResourcesPushObj[size];
        }
    };
}
