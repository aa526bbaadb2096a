/*
 * Describes one online assignment as handed out to a class, with its schedule, paper details and
 * counts of allotted, submitted, to-grade and graded answers, and moves it between Android
 * components as a Parcelable. Its only constructor takes a Parcel, so outside this package
 * instances come from CREATOR. The Parcel constructor and writeToParcel use their own field order,
 * not declaration order, and the two must stay identical. Dates and status stay strings; counts
 * and type codes are ints.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 线上作业数据实体
 */

public class OnlineTestBean implements Parcelable {
    private String id;
    private String jobStatus;
    /**
     * jobType, modifyFlag and paperType are raw int codes; no allowed values are checked here.
     */
    private int jobType;
    private int modifyFlag;
    private String className;
    /**
     * startTime, endTime and optTime stay unparsed strings, so comparing or formatting them is
     * left to callers.
     */
    private String startTime;
    private String endTime;
    private String paperName;
    private int paperType;
    private String optTime;
    /**
     * The five counts are independent ints. No code ties them together, so submitted plus
     * not-submitted need not equal allotCount.
     */
    private int allotCount;
    private int notSubmittedCount;
    private int submittedCount;
    private int toCorrectCount;
    private int correctedcount;
    private String classJobId;
    private String jobCode;

    /**
     * The read order here starts with id, paperName, paperType and optTime, not declaration order.
     * It must match writeToParcel field by field and type by type, or ints and strings will be
     * read at the wrong positions.
     */
    protected OnlineTestBean(Parcel in) {
        id = in.readString();
        paperName = in.readString();
        paperType = in.readInt();
        optTime = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        allotCount = in.readInt();
        submittedCount = in.readInt();
        toCorrectCount = in.readInt();
        notSubmittedCount = in.readInt();
        correctedcount = in.readInt();
        jobStatus = in.readString();
        jobType = in.readInt();
        modifyFlag = in.readInt();
        classJobId = in.readString();
        className = in.readString();
        jobCode = in.readString();
    }

    /**
     * Android looks up this static field by name; it is the public way to create instances because
     * the constructor is protected.
     */
    public static final Creator<OnlineTestBean> CREATOR = new Creator<OnlineTestBean>() {
        @Override
        public OnlineTestBean createFromParcel(Parcel in) {
            return new OnlineTestBean(in);
        }

        @Override
        public OnlineTestBean[] newArray(int size) {
            return new OnlineTestBean[size];
        }
    };

    /**
     * Getters and setters only copy values in and out, with no validation.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(int modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAllotCount() {
        return allotCount;
    }

    public void setAllotCount(int allotCount) {
        this.allotCount = allotCount;
    }

    public int getNotSubmittedCount() {
        return notSubmittedCount;
    }

    public void setNotSubmittedCount(int notSubmittedCount) {
        this.notSubmittedCount = notSubmittedCount;
    }

    public int getSubmittedCount() {
        return submittedCount;
    }

    /**
     * The count accessors are not grouped by field, since setSubmittedCount follows
     * getToCorrectCount; the order has no effect.
     */
    public int getToCorrectCount() {
        return toCorrectCount;
    }

    public void setToCorrectCount(int toCorrectCount) {
        this.toCorrectCount = toCorrectCount;
    }

    public void setSubmittedCount(int submittedCount) {
        this.submittedCount = submittedCount;
    }

    public int getCorrectedcount() {
        return correctedcount;
    }

    public void setCorrectedcount(int correctedcount) {
        this.correctedcount = correctedcount;
    }

    public String getClassJobId() {
        return classJobId;
    }

    public void setClassJobId(String classJobId) {
        this.classJobId = classJobId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor's custom order exactly; a new field must be added at the same
     * position with the same type in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(paperName);
        dest.writeInt(paperType);
        dest.writeString(optTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(allotCount);
        dest.writeInt(submittedCount);
        dest.writeInt(toCorrectCount);
        dest.writeInt(notSubmittedCount);
        dest.writeInt(correctedcount);
        dest.writeString(jobStatus);
        dest.writeInt(jobType);
        dest.writeInt(modifyFlag);
        dest.writeString(classJobId);
        dest.writeString(className);
        dest.writeString(jobCode);
    }
}
