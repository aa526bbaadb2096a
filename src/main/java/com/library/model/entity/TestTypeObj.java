/*
 * Id and name pair that implements Parcelable: writeToParcel writes id then name, the protected
 * Parcel constructor reads them in that order, and CREATOR hands that constructor to Android.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卷库类型
 */
public class TestTypeObj implements Parcelable {
    private String id;
    private String name;

    public TestTypeObj() {
    }

    /**
     * Fills both fields in one step; no checks are made on the values.
     */
    public TestTypeObj(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Must stay in step with writeToParcel; swapping the two reads would silently exchange id and
     * name.
     */
    protected TestTypeObj(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<TestTypeObj> CREATOR = new Creator<TestTypeObj>() {
        @Override
        public TestTypeObj createFromParcel(Parcel source) {
            return new TestTypeObj(source);
        }

        @Override
        public TestTypeObj[] newArray(int size) {
            return new TestTypeObj[size];
        }
    };
}
