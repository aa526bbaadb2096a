/*
 * Subject id and name as a Parcelable pair, also nested inside UserInfo's parcel; writeToParcel
 * and the protected Parcel constructor move subjectId then subjectName, and CREATOR rebuilds
 * instances.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科目
 */
public class SubjectObj implements Parcelable {
    private String subjectId;
    private String subjectName;

    public SubjectObj() {
    }

    /**
     * Fills both fields at once; either may be null.
     */
    public SubjectObj(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subjectId);
        dest.writeString(this.subjectName);
    }

    /**
     * Read order must match writeToParcel; UserInfo reads this object through readParcelable, so a
     * layout change here also affects every parcelled UserInfo.
     */
    protected SubjectObj(Parcel in) {
        this.subjectId = in.readString();
        this.subjectName = in.readString();
    }

    public static final Creator<SubjectObj> CREATOR = new Creator<SubjectObj>() {
        @Override
        public SubjectObj createFromParcel(Parcel source) {
            return new SubjectObj(source);
        }

        @Override
        public SubjectObj[] newArray(int size) {
            return new SubjectObj[size];
        }
    };
}
