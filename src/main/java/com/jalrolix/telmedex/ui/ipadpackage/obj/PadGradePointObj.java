/*
 * One exam record holding an id, a query time, an importance flag, record and course names, and
 * the class average. It is Parcelable with a hand-written field order, which the protected
 * constructor and writeToParcel must keep identical.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseResponse;

public class PadGradePointObj extends BaseResponse implements Parcelable {

    private int recordId;
    private String recordQureyTime;
    /**
     * An int flag rather than a boolean, so it is parcelled with writeInt.
     */
    private int isImportantRecord;
    /**
     * Stored as a double but handed out as text by getClassAverageScore.
     */
    private double classAverageScore = 0;
    private String recordName;
    private String courseName;

    /**
     * Reads in the same order that writeToParcel writes: recordId, recordQureyTime,
     * isImportantRecord, recordName, courseName, then classAverageScore last, which differs from
     * the declaration order. Swapping any two reads would pair values with the wrong fields.
     */
    protected PadGradePointObj(Parcel in) {
        recordId = in.readInt();
        recordQureyTime = in.readString();
        isImportantRecord = in.readInt();
        recordName = in.readString();
        courseName = in.readString();
        classAverageScore = in.readDouble();
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRecordQureyTime() {
        return recordQureyTime;
    }

    public void setRecordQureyTime(String recordQureyTime) {
        this.recordQureyTime = recordQureyTime;
    }

    public int getIsImportantRecord() {
        return isImportantRecord;
    }

    public void setIsImportantRecord(int isImportantRecord) {
        this.isImportantRecord = isImportantRecord;
    }

    /**
     * Converts by string concatenation. An average of 85.5 gives "85.5", a whole 90 gives "90.0",
     * and an unset average gives "0.0".
     */
    public String getClassAverageScore() {
        return classAverageScore+"";
    }

    public void setClassAverageScore(double classAverageScore) {
        this.classAverageScore = classAverageScore;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public static final Creator<PadGradePointObj> CREATOR = new Creator<PadGradePointObj>() {
        @Override
        public PadGradePointObj createFromParcel(Parcel in) {
            return new PadGradePointObj(in);
        }

        @Override
        public PadGradePointObj[] newArray(int size) {
            return new PadGradePointObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the layout that the protected constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(recordId);
        parcel.writeString(recordQureyTime);
        parcel.writeInt(isImportantRecord);
        parcel.writeString(recordName);
        parcel.writeString(courseName);
        parcel.writeDouble(classAverageScore);
    }
}
