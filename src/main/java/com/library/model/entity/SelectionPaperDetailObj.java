/*
 * Represents one paper as nine string fields, including year and paperAnswerTime, which are kept
 * as text rather than numbers. Parcelable support lets it travel between Android components:
 * writeToParcel emits the fields in declaration order, the protected Parcel constructor reads them
 * back in the same order, and CREATOR exposes that constructor to the framework. No other logic is
 * present.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 试卷库中的试卷
 */
public class SelectionPaperDetailObj implements Parcelable {
    private String paperCode;
    private String paperName;
    /**
     * paperType and paperTypeName are stored side by side; nothing here keeps them consistent with
     * each other.
     */
    private String paperType;
    private String paperTypeName;
    private String gradeName;
    private String subjectName;
    /**
     * Held as a string, so no parsing or range check happens here; any text, or null, passes
     * through unchanged.
     */
    private String year;
    private String versionName;
    private String paperAnswerTime;

    public SelectionPaperDetailObj() {
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPaperAnswerTime() {
        return paperAnswerTime;
    }

    public void setPaperAnswerTime(String paperAnswerTime) {
        this.paperAnswerTime = paperAnswerTime;
    }

    /**
     * Returns 0: the parcel carries only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the parcel layout; a null string is written as-is and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paperCode);
        dest.writeString(this.paperName);
        dest.writeString(this.paperType);
        dest.writeString(this.paperTypeName);
        dest.writeString(this.gradeName);
        dest.writeString(this.subjectName);
        dest.writeString(this.year);
        dest.writeString(this.versionName);
        dest.writeString(this.paperAnswerTime);
    }

    /**
     * Reads nine values in writeToParcel's order; a new field must be inserted at the same index
     * on both sides.
     */
    protected SelectionPaperDetailObj(Parcel in) {
        this.paperCode = in.readString();
        this.paperName = in.readString();
        this.paperType = in.readString();
        this.paperTypeName = in.readString();
        this.gradeName = in.readString();
        this.subjectName = in.readString();
        this.year = in.readString();
        this.versionName = in.readString();
        this.paperAnswerTime = in.readString();
    }

    /**
     * Required by Parcelable; newArray supplies a null-filled array of the given length.
     */
    public static final Creator<SelectionPaperDetailObj> CREATOR = new Creator<SelectionPaperDetailObj>() {
        @Override
        public SelectionPaperDetailObj createFromParcel(Parcel source) {
            return new SelectionPaperDetailObj(source);
        }

        @Override
        public SelectionPaperDetailObj[] newArray(int size) {
            return new SelectionPaperDetailObj[size];
        }
    };
}
