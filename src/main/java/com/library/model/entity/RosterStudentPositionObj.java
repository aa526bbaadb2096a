/*
 * Pairs an integer position id with a position name and can be parceled. The Parcel constructor
 * and writeToParcel handle the int first and the string second, and they must keep that shared
 * order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class RosterStudentPositionObj implements Parcelable {

    /**
     * Reads the int before the string to match writeToParcel; swapping the calls on one side would
     * misread both fields.
     */
    protected RosterStudentPositionObj(Parcel in) {
        posionId = in.readInt();
        studentPositionName = in.readString();
    }

    public static final Creator<RosterStudentPositionObj> CREATOR = new Creator<RosterStudentPositionObj>() {
        @Override
        public RosterStudentPositionObj createFromParcel(Parcel in) {
            return new RosterStudentPositionObj(in);
        }

        @Override
        public RosterStudentPositionObj[] newArray(int size) {
            return new RosterStudentPositionObj[size];
        }
    };

    public int getPosionId() {
        return posionId;
    }

    public void setPosionId(int posionId) {
        this.posionId = posionId;
    }

    public String getStudentPositionName() {
        return studentPositionName;
    }

    public void setStudentPositionName(String studentPositionName) {
        this.studentPositionName = studentPositionName;
    }

    /**
     * Declared after the methods that use them, which Java permits for fields.
     */
    private int posionId;
    private String studentPositionName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(posionId);
        parcel.writeString(studentPositionName);
    }
}
