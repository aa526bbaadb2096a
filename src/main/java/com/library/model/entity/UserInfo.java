/*
 * Describes a person with id, name, avatar and a SubjectObj that may be null, and implements
 * Parcelable. writeToParcel writes the three strings and then the SubjectObj via writeParcelable;
 * the protected Parcel constructor reads them back in the same order. SubjectiveObj embeds this
 * type, so this layout also feeds into that class's parcel.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论、作答中的学生/老师信息（老师带任教学科）
 */
public class UserInfo implements Parcelable {
    private String userId;
    private String trueName;
    private String avatar;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private SubjectObj subject;

    public UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public SubjectObj getSubject() {
        return subject;
    }

    public void setSubject(SubjectObj subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.trueName);
        dest.writeString(this.avatar);
        dest.writeParcelable(this.subject, flags);
    }

    protected UserInfo(Parcel in) {
        this.userId = in.readString();
        this.trueName = in.readString();
        this.avatar = in.readString();
        // SubjectObj's class loader is passed so the nested Parcelable can be resolved when
        // unmarshalling.
        this.subject = in.readParcelable(SubjectObj.class.getClassLoader());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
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
