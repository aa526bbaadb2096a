/*
 * Pairs a code with a display name for filter choices and passes through Intents or Bundles as a
 * Parcelable. Both strings are written and read in the same order, code then name; changing one
 * side without the other swaps the values silently.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字典项（筛选条件）：code 为提交的值，name 为显示文字
 */
public class DictObj implements Parcelable {
    private String code;
    private String name;

    public DictObj() {
    }

    /**
     * Both arguments are Strings, so passing name before code still compiles and stores them
     * reversed.
     */
    public DictObj(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    /**
     * Either field may be null, because readString returns null for a null that was written.
     */
    protected DictObj(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    /**
     * The platform uses this to rebuild single instances and typed arrays when it unparcels them.
     */
    public static final Creator<DictObj> CREATOR = new Creator<DictObj>() {
        @Override
        public DictObj createFromParcel(Parcel source) {
            return new DictObj(source);
        }

        @Override
        public DictObj[] newArray(int size) {
            return new DictObj[size];
        }
    };
}
