/*
 * Stores one answer record, a nested UserInfo plus three strings, and implements Parcelable.
 * writeToParcel writes the UserInfo first with writeParcelable and then the strings, and the
 * protected Parcel constructor reads them back in that order, using UserInfo's class loader for
 * the nested object.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主观题学生作答
 */
public class SubjectiveObj implements Parcelable {
    /**
     * Nested Parcelable that is parcelled together with its own SubjectObj, so the nested layout
     * is part of this object's layout.
     */
    private UserInfo userName;
    private String answer;
    private String answer1;
    private String ispicPath;

    public SubjectiveObj() {
    }

    public UserInfo getUserName() {
        return userName;
    }

    public void setUserName(UserInfo userName) {
        this.userName = userName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getIspicPath() {
        return ispicPath;
    }

    public void setIspicPath(String ispicPath) {
        this.ispicPath = ispicPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userName, flags);
        dest.writeString(this.answer);
        dest.writeString(this.answer1);
        dest.writeString(this.ispicPath);
    }

    protected SubjectiveObj(Parcel in) {
        // Passing UserInfo's class loader lets readParcelable find the nested class; a null
        // userName written earlier comes back as null.
        this.userName = in.readParcelable(UserInfo.class.getClassLoader());
        this.answer = in.readString();
        this.answer1 = in.readString();
        this.ispicPath = in.readString();
    }

    public static final Creator<SubjectiveObj> CREATOR = new Creator<SubjectiveObj>() {
        @Override
        public SubjectiveObj createFromParcel(Parcel source) {
            return new SubjectiveObj(source);
        }

        @Override
        public SubjectiveObj[] newArray(int size) {
            return new SubjectiveObj[size];
        }
    };
}
