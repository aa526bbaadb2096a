/*
 * Holds one row of a grade report: the course, the class average, the student's rank, flags for
 * importance and newness, and the record's id, name and time. It is a Parcelable, so Android can
 * pass it between components. Both constructors and writeToParcel handle the same nine fields. The
 * Parcel constructor must read them in exactly the order writeToParcel writes them, so a field
 * added to one must be added to the other at the same position.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseResponse;

/**
 * @Description: 成绩查询中的，成绩详单列表
 */
public class GradeDetailObj extends BaseResponse implements Parcelable {
    /**
     * 某课程的班级平均分
     */
    private String classAverageScore = "0";

    /**
     * 该记录的子记录数
     */
    private int childRecord;

    /**
     * 科目名称
     */
    private String courseName;

    /**
     * 是否是重要记录，1是；0否
     */
    private int isImportantRecord;

    /**
     * 是否最新 1是, 0否
     */
    private int isNew;

    /**
     * 在班级内的排名
     */
    private int rank;

    /**
     * 记录的ID
     */
    private String recordId;

    /**
     * 考试记录名称
     */
    private String recordName;

    /**
     * 考试时间
     */
    private String recordQureyTime;

    /**
     * The arguments come in a different order from the field declarations, with childRecord first.
     * The passed classAverageScore replaces the default of "0" even when it is null, so a caller
     * who wants that default must pass it explicitly.
     */
    public GradeDetailObj(int childRecord, String classAverageScore, String courseName, int isImportantRecord,
                          int isNew, int rank, String recordId, String recordName, String recordQureyTime) {
        this.childRecord = childRecord;
        this.classAverageScore = classAverageScore;
        this.courseName = courseName;
        this.isImportantRecord = isImportantRecord;
        this.isNew = isNew;
        this.rank = rank;
        this.recordId = recordId;
        this.recordName = recordName;
        this.recordQureyTime = recordQureyTime;
    }

    /**
     * Reads an int, two strings, three ints, then three strings, mirroring writeToParcel field by
     * field. If a type or position did not match, every later value would shift; for example, rank
     * could pick up the int meant for isNew.
     */
    protected GradeDetailObj(Parcel in) {
        childRecord = in.readInt();
        classAverageScore = in.readString();
        courseName = in.readString();
        isImportantRecord = in.readInt();
        isNew = in.readInt();
        rank = in.readInt();
        recordId = in.readString();
        recordName = in.readString();
        recordQureyTime = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<GradeDetailObj> CREATOR = new Creator<GradeDetailObj>() {
        @Override
        public GradeDetailObj createFromParcel(Parcel in) {
            return new GradeDetailObj(in);
        }

        @Override
        public GradeDetailObj[] newArray(int size) {
            return new GradeDetailObj[size];
        }
    };

    public int getChildRecord() {
        return childRecord;
    }

    public void setChildRecord(int childRecord) {
        this.childRecord = childRecord;
    }

    public String getClassAverageScore() {
        return classAverageScore;
    }

    public void setClassAverageScore(String classAverageScore) {
        this.classAverageScore = classAverageScore;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsImportantRecord() {
        return isImportantRecord;
    }

    public void setIsImportantRecord(int isImportantRecord) {
        this.isImportantRecord = isImportantRecord;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordQureyTime() {
        return recordQureyTime;
    }

    public void setRecordQureyTime(String recordQureyTime) {
        this.recordQureyTime = recordQureyTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the nine fields declared here are written and nothing is written for the BaseResponse
     * superclass, so any state inherited from it is not restored on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(childRecord);
        dest.writeString(classAverageScore);
        dest.writeString(courseName);
        dest.writeInt(isImportantRecord);
        dest.writeInt(isNew);
        dest.writeInt(rank);
        dest.writeString(recordId);
        dest.writeString(recordName);
        dest.writeString(recordQureyTime);
    }

}
