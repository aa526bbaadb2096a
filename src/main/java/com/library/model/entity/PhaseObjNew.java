/*
 * Holds a phase id, name, subject list and grade list, and parcels them the same way as PhaseObj
 * except for how a null grade list is written. Reads in the Parcel constructor mirror the order in
 * writeToParcel: two strings, then subjects, then grades.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhaseObjNew implements Parcelable {


    /**
     * phaseId : 19
     * phaseName : 初中
     * subjects : [{"subjectId":"3","subjectName":"生物"}]
     */

    private String phaseId;
    private String phaseName;
    private List<SubjectObj> subjects;

    private List<GradeObj> gradeObjs;

    public PhaseObjNew() {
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
        // A null subject list is written as empty, so it comes back as an empty list after
        // unparceling.
        parcel.writeTypedList(subjects==null? new ArrayList<SubjectObj>():subjects);
        // Written as is: writeTypedList records a null list as absent and createTypedArrayList
        // then returns null, so here a null grade list survives the round trip as null while a
        // null subject list does not.
        parcel.writeTypedList(gradeObjs);
    }

    protected PhaseObjNew(Parcel in) {
        phaseId = in.readString();
        phaseName = in.readString();
        subjects = in.createTypedArrayList(SubjectObj.CREATOR);
        gradeObjs = in.createTypedArrayList(GradeObj.CREATOR);
    }

    public static final Parcelable.Creator<PhaseObjNew> CREATOR = new Parcelable.Creator<PhaseObjNew>() {
        @Override
        public PhaseObjNew createFromParcel(Parcel in) {
            return new PhaseObjNew(in);
        }

        @Override
        public PhaseObjNew[] newArray(int size) {
            return new PhaseObjNew[size];
        }
    };
}
