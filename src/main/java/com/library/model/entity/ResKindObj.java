/*
 * Two-string value type that can be passed between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor move id then name, and CREATOR rebuilds instances from
 * a Parcel.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资源类型
 */
public class ResKindObj implements Parcelable {
    private String id;
    private String name;

    public ResKindObj() {
    }

    public ResKindObj(String id, String name) {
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

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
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
     * Reads fields in the same order writeToParcel writes them; reordering either side alone would
     * swap id and name.
     */
    protected ResKindObj(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<ResKindObj> CREATOR = new Creator<ResKindObj>() {
        @Override
        public ResKindObj createFromParcel(Parcel source) {
            return new ResKindObj(source);
        }

        @Override
        public ResKindObj[] newArray(int size) {
            return new ResKindObj[size];
        }
    };
}
