/*
 * Five-string value type for a school and its location, made Parcelable so it can be passed in
 * Intents and Bundles; writeToParcel and the protected Parcel constructor carry the fields in one
 * shared order, and CREATOR lets Android rebuild instances.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学校
 */
public class SchoolObj implements Parcelable {
    private String schoolId;
    private String schoolName;
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * Empty constructor used when building the object through setters; all fields start null.
     */
    public SchoolObj() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * 0 signals no file descriptors in the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order, schoolId, schoolName, provinceName, cityName, areaName, is the wire format; the
     * reading constructor depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
    }

    /**
     * Mirrors writeToParcel position by position; a mismatch would, for example, place cityName
     * into provinceName.
     */
    protected SchoolObj(Parcel in) {
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
    }

    public static final Creator<SchoolObj> CREATOR = new Creator<SchoolObj>() {
        @Override
        public SchoolObj createFromParcel(Parcel source) {
            return new SchoolObj(source);
        }

        @Override
        public SchoolObj[] newArray(int size) {
            return new SchoolObj[size];
        }
    };
}
