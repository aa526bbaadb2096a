/*
 * Parcelable subclass that adds no fields and reuses the parent's Parcel constructor.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论中的学生/老师信息，与 com.library.model.entity.UserInfo 相同
 */
public class UserInfo extends com.library.model.entity.UserInfo {

    public UserInfo() {
    }

    /**
     * Fields are read in whatever order the parent's Parcel constructor defines.
     */
    protected UserInfo(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparcelling produce this subclass rather than the parent type, and
     * Android finds it only under the public static field named CREATOR.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
