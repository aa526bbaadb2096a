/*
 * Carries a grade id and name and passes as a Parcelable. writeToParcel writes gradeId and then
 * gradeName, and the Parcel constructor must read them back in that same order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年级
 */
public class GradeObj implements Parcelable {
    private String gradeId;
    private String gradeName;

    public GradeObj() {
    }

    /**
     * Both arguments are Strings, so passing them in the wrong order still compiles.
     */
    public GradeObj(String gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gradeId);
        dest.writeString(this.gradeName);
    }

    /**
     * This is reached only through CREATOR; a field that was null when written comes back null.
     */
    protected GradeObj(Parcel in) {
        this.gradeId = in.readString();
        this.gradeName = in.readString();
    }

    /**
     * Parcelable needs a public static field with exactly this name, which the platform looks up
     * to rebuild instances.
     */
    public static final Creator<GradeObj> CREATOR = new Creator<GradeObj>() {
        @Override
        public GradeObj createFromParcel(Parcel source) {
            return new GradeObj(source);
        }

        @Override
        public GradeObj[] newArray(int size) {
            return new GradeObj[size];
        }
    };
}
