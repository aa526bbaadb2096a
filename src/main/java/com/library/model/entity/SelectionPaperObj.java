/*
 * Describes one selectable paper as sixteen string fields, extends BaseResponse, and is
 * Parcelable. writeToParcel and the Parcel constructor exchange only those sixteen fields, in the
 * same order, so no state inherited from BaseResponse crosses a parcel. The source label is
 * recomputed from the paperSource code whenever it is read through its getter. Every other
 * accessor simply stores or returns its own field.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseResponse;

public class SelectionPaperObj extends BaseResponse implements Parcelable {

    /**
     * Writes the sixteen fields in a fixed order. paperSourceName is written from the stored
     * field, so the parcel carries whatever was last set or computed by getPaperSourceName, not a
     * freshly derived label.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paperCode);
        dest.writeString(paperName);
        dest.writeString(answerTime);
        dest.writeString(paperSource);
        dest.writeString(paperSourceName);
        dest.writeString(versionName);
        dest.writeString(paperType);
        dest.writeString(jobType);
        dest.writeString(jobTypeName);
        dest.writeString(jobYear);
        dest.writeString(sectionId);
        dest.writeString(sectionName);
        dest.writeString(grade);
        dest.writeString(gradeId);
        dest.writeString(subject);
        dest.writeString(subjectId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild papers and arrays. The protected Parcel constructor is
     * the class's only constructor.
     */
    public static final Creator<SelectionPaperObj> CREATOR = new Creator<SelectionPaperObj>() {
        @Override
        public SelectionPaperObj createFromParcel(Parcel in) {
            return new SelectionPaperObj(in);
        }

        @Override
        public SelectionPaperObj[] newArray(int size) {
            return new SelectionPaperObj[size];
        }
    };

    /**
     * Reads the sixteen strings back in the order writeToParcel wrote them. Adding a field to one
     * method without the other shifts every later value.
     */
    protected SelectionPaperObj(Parcel in) {
        paperCode = in.readString();
        paperName = in.readString();
        answerTime = in.readString();
        paperSource = in.readString();
        paperSourceName = in.readString();
        versionName = in.readString();
        paperType = in.readString();
        jobType = in.readString();
        jobTypeName = in.readString();
        jobYear = in.readString();
        sectionId = in.readString();
        sectionName = in.readString();
        grade = in.readString();
        gradeId = in.readString();
        subject = in.readString();
        subjectId = in.readString();
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    private String paperCode;
    private String paperName;
    private String answerTime;
    private String paperSource;
    private String paperSourceName;
    private String versionName;
    private String paperType;
    private String jobType;
    private String jobTypeName;
    private String jobYear;

    private String sectionId;
    private String sectionName;
    private String grade;
    private String gradeId;
    private String subject;
    private String subjectId;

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

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getPaperSource() {
        return paperSource;
    }

    public void setPaperSource(String paperSource) {
        this.paperSource = paperSource;
    }

    // Derives the display name from the paperSource code
    public String getPaperSourceName() {
        // Each call overwrites the stored paperSourceName, so a value passed to setPaperSourceName
        // lasts only until the next read. Codes "0" through "3" select one of four fixed labels.
        // Calling equals on the literal keeps a null paperSource from throwing.
        if ("0".equals(paperSource)) {
            paperSourceName = "个人卷库";
        } else if ("1".equals(paperSource)) {
            paperSourceName = "校本卷库";
        } else if ("2".equals(paperSource)) {
            paperSourceName = "时代卷库";
        } else if ("3".equals(paperSource)) {
            paperSourceName = "教辅卷库";
        } else {
            // Any other code, including null or an unlisted value such as "4", stores and returns
            // an empty label.
            paperSourceName = "";
        }
        return paperSourceName;
    }

    /**
     * The stored value is replaced by the next getPaperSourceName call. If no read happens first,
     * writeToParcel still writes this set value.
     */
    public void setPaperSourceName(String paperSourceName) {
        this.paperSourceName = paperSourceName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }

    public String getJobYear() {
        return jobYear;
    }

    public void setJobYear(String jobYear) {
        this.jobYear = jobYear;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
