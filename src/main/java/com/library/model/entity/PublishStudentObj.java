/*
 * Describes a student with avatar, real name, user id and pictureView, parceled for Android
 * components and given value equality. equals and hashCode both use userId, pictureView and
 * truename, so instances that match on those three collapse together in sets or maps even when
 * headpicture differs.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PublishStudentObj implements Parcelable {

    private String headpicture;
    private String truename;
    private String userId;
    private String pictureView;//年级

    /**
     * Reads headpicture, truename, userId and pictureView in the order writeToParcel writes them.
     */
    protected PublishStudentObj(Parcel in) {
        headpicture = in.readString();
        truename = in.readString();
        userId = in.readString();
        pictureView = in.readString();
    }

    public PublishStudentObj() {
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public void setHeadpicture(String headpicture) {
        this.headpicture = headpicture;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPictureView() {
        return pictureView;
    }

    public void setPictureView(String pictureView) {
        this.pictureView = pictureView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headpicture);
        dest.writeString(truename);
        dest.writeString(userId);
        dest.writeString(pictureView);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // PublishStudentObj.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            PublishStudentObj publishStudentObj = (PublishStudentObj) obj;
            // TextUtils.equals treats two nulls as equal, so two objects with all three fields
            // null compare equal.
            if (TextUtils.equals(publishStudentObj.getUserId(), userId) && TextUtils.equals(publishStudentObj.getPictureView(), pictureView) && TextUtils.equals(publishStudentObj.getTruename(), truename)) {
                result = true;
            }
        }
        return result;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals in a 31-based polynomial, with null counting as
        // 0; for example, userId, pictureView and truename all null give a hash of 0.
        int hash = userId != null ? userId.hashCode() : 0;
        hash = 31 * hash + (pictureView != null ? pictureView.hashCode() : 0);
        hash = 31 * hash + (truename != null ? truename.hashCode() : 0);
        return hash;
    }

    public static final Creator<PublishStudentObj> CREATOR = new Creator<PublishStudentObj>() {
        @Override
        public PublishStudentObj createFromParcel(Parcel in) {
            return new PublishStudentObj(in);
        }

        @Override
        public PublishStudentObj[] newArray(int size) {
            return new PublishStudentObj[size];
        }
    };
}
