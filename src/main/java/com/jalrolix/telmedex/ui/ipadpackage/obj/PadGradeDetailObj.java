/*
 * One result set that combines the exam record in point, the per-student details in content and
 * the ranking counts in gradeCount. The class is Parcelable, but only point passes through the
 * parcel. An instance rebuilt from a parcel therefore has content and gradeCount null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseResponse;

import java.util.List;

public class PadGradeDetailObj extends BaseResponse implements Parcelable {

    /**
     * 本次考试记录
     */
    private PadGradePointObj point;
    /**
     * 成绩详情
     */
    private List<PadStudentGradeDetailObj> content;

    /**
     * 学生某一科成绩的分排名信息
     */
    private PadGradeCountObj gradeCount;

    /**
     * Reads only the point parcelable, matching the single write in writeToParcel; a field added
     * to one side must be added to the other at the same position.
     */
    protected PadGradeDetailObj(Parcel in) {
        point = in.readParcelable(PadGradePointObj.class.getClassLoader());
    }

    public List<PadStudentGradeDetailObj> getContent() {
        return content;
    }

    public void setContent(List<PadStudentGradeDetailObj> content) {
        this.content = content;
    }

    public PadGradePointObj getPoint() {
        return point;
    }

    public void setPoint(PadGradePointObj point) {
        this.point = point;
    }

    /**
     * Used by Android to rebuild instances and arrays from a parcel.
     */
    public static final Creator<PadGradeDetailObj> CREATOR = new Creator<PadGradeDetailObj>() {
        @Override
        public PadGradeDetailObj createFromParcel(Parcel in) {
            return new PadGradeDetailObj(in);
        }

        @Override
        public PadGradeDetailObj[] newArray(int size) {
            return new PadGradeDetailObj[size];
        }
    };

    public PadGradeCountObj getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(PadGradeCountObj gradeCount) {
        this.gradeCount = gradeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to PadGradePointObj.writeToParcel and passes the same flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(point, i);
    }
}
