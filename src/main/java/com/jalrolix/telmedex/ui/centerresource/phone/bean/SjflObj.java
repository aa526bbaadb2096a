/*
 * Holds one phase's id and name with its subject and grade lists, and implements Parcelable so it
 * can be packed into a Parcel and rebuilt. The Parcel constructor and writeToParcel must handle
 * the fields in the same order: id, name, subjects, grades. CREATOR builds instances from a Parcel
 * through the protected constructor.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.entity.GradeObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 学段实体类
 * 学段名称， 下辖科目
 */
public class SjflObj implements Parcelable {

    private String phaseId;
    private String phaseName;
    private List<SubjectObj> subjects;
    private List<GradeObj> gradeObjs;

    public SjflObj() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value.
     */
    protected SjflObj(Parcel in) {
        phaseId = in.readString();
        phaseName = in.readString();
        subjects = in.createTypedArrayList(SubjectObj.CREATOR);
        gradeObjs = in.createTypedArrayList(GradeObj.CREATOR);
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild SjflObj instances and
     * arrays from a Parcel.
     */
    public static final Creator<SjflObj> CREATOR = new Creator<SjflObj>() {
        @Override
        public SjflObj createFromParcel(Parcel in) {
            return new SjflObj(in);
        }

        @Override
        public SjflObj[] newArray(int size) {
            return new SjflObj[size];
        }
    };

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public List<SubjectObj> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectObj> subjects) {
        this.subjects = subjects;
    }


    public List<GradeObj> getGradeObjs() {
        return gradeObjs;
    }

    public void setGradeObjs(List<GradeObj> gradeObjs) {
        this.gradeObjs = gradeObjs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(phaseId);
        parcel.writeString(phaseName);
        // must mirror the typed-list reads in SjflObj(Parcel)
        parcel.writeTypedList(subjects == null ? new ArrayList<SubjectObj>() : subjects);
        // Unlike subjects, gradeObjs is written as is, so a null subject list reads back empty
        // while a null grade list reads back as null.
        parcel.writeTypedList(gradeObjs);
    }
}
