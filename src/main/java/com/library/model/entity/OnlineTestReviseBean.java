/*
 * Summarises one assignment for a class, with its allot time, class name, job code and five ints
 * for graded, modified, not-graded, not-submitted and total counts, and moves it as a Parcelable.
 * Its only constructor takes a Parcel, so instances come from CREATOR. The Parcel constructor and
 * writeToParcel process the eight fields in declaration order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 线上作业概述实体bean
 */

public class OnlineTestReviseBean implements Parcelable {
    private String allotTime;
    private String className;
    /**
     * These counts are independent ints; no code checks that they add up to totalCount.
     */
    private int correctedCount;
    private int modifyCount;
    private int noCorrectCount;
    private int nosubmitCount;
    private int totalCount;
    private String jobCode;

    /**
     * Reads the fields in declaration order with matching readString and readInt calls; the
     * sequence must match writeToParcel.
     */
    protected OnlineTestReviseBean(Parcel in) {
        allotTime = in.readString();
        className = in.readString();
        correctedCount = in.readInt();
        modifyCount = in.readInt();
        noCorrectCount = in.readInt();
        nosubmitCount = in.readInt();
        totalCount = in.readInt();
        jobCode = in.readString();
    }

    /**
     * Android looks up this static field by name; newArray returns an array of nulls.
     */
    public static final Creator<OnlineTestReviseBean> CREATOR = new Creator<OnlineTestReviseBean>() {
        @Override
        public OnlineTestReviseBean createFromParcel(Parcel in) {
            return new OnlineTestReviseBean(in);
        }

        @Override
        public OnlineTestReviseBean[] newArray(int size) {
            return new OnlineTestReviseBean[size];
        }
    };

    /**
     * Accessors pass values straight through with no checks.
     */
    public String getAllotTime() {
        return allotTime;
    }

    public void setAllotTime(String allotTime) {
        this.allotTime = allotTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getCorrectedCount() {
        return correctedCount;
    }

    public void setCorrectedCount(int correctedCount) {
        this.correctedCount = correctedCount;
    }

    public int getModifyCount() {
        return modifyCount;
    }

    public void setModifyCount(int modifyCount) {
        this.modifyCount = modifyCount;
    }

    public int getNoCorrectCount() {
        return noCorrectCount;
    }

    public void setNoCorrectCount(int noCorrectCount) {
        this.noCorrectCount = noCorrectCount;
    }

    public int getNosubmitCount() {
        return nosubmitCount;
    }

    public void setNosubmitCount(int nosubmitCount) {
        this.nosubmitCount = nosubmitCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order, the order the Parcel constructor reads them in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allotTime);
        dest.writeString(className);
        dest.writeInt(correctedCount);
        dest.writeInt(modifyCount);
        dest.writeInt(noCorrectCount);
        dest.writeInt(nosubmitCount);
        dest.writeInt(totalCount);
        dest.writeString(jobCode);
    }
}
