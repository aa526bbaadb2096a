/*
 * Holds one phase: its id, name, subject list and grade list, with plain getters and setters, and
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order: two strings, then the subject list, then the grade
 * list. Because null lists are written as empty lists, a PhaseObj rebuilt through CREATOR always
 * has non-null subjects and gradeObjs.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhaseObj implements Parcelable {


    /**
     * phaseId : 19
     * phaseName : 初中
     * subjects : [{"subjectId":"3","subjectName":"生物"}]
     */

    private String phaseId;
    private String phaseName;
    private List<SubjectObj> subjects;

    /**
     * Set only through setGradeObjs or the Parcel constructor; the default constructor leaves it
     * null.
     */
    private List<GradeObj> gradeObjs;

    public PhaseObj() {
    }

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(phaseId);
        parcel.writeString(phaseName);
        // Writing an empty list in place of null means a null field is read back as an empty list
        // rather than null.
        parcel.writeTypedList(subjects==null? new ArrayList<SubjectObj>():subjects);
        parcel.writeTypedList(gradeObjs==null? new ArrayList<GradeObj>():gradeObjs);
    }

    /**
     * Reads in exactly the write order; changing one side without the other shifts every later
     * field.
     */
    protected PhaseObj(Parcel in) {
        phaseId = in.readString();
        phaseName = in.readString();
        subjects = in.createTypedArrayList(SubjectObj.CREATOR);
        gradeObjs = in.createTypedArrayList(GradeObj.CREATOR);
    }

    public static final Parcelable.Creator<PhaseObj> CREATOR = new Parcelable.Creator<PhaseObj>() {
        @Override
        public PhaseObj createFromParcel(Parcel in) {
            return new PhaseObj(in);
        }

        @Override
        public PhaseObj[] newArray(int size) {
            return new PhaseObj[size];
        }
    };
}
