/*
 * Identity-verification details: a real name, an ID card number and two picture references,
 * carried as a Parcelable. No public constructor is declared, so code outside the package and
 * subclasses gets instances through CREATOR. The four Strings are written and read in one fixed
 * order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfoObj implements Parcelable {

    private String trueName;
    private String frontPic;
    private String identityCardId;
    private String reversePic;

    /**
     * Reads trueName, frontPic, identityCardId, reversePic; this order must stay identical to
     * writeToParcel.
     */
    protected AuthInfoObj(Parcel in) {
        trueName = in.readString();
        frontPic = in.readString();
        identityCardId = in.readString();
        reversePic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trueName);
        dest.writeString(frontPic);
        dest.writeString(identityCardId);
        dest.writeString(reversePic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and creates typed arrays.
     */
    public static final Creator<AuthInfoObj> CREATOR = new Creator<AuthInfoObj>() {
        @Override
        public AuthInfoObj createFromParcel(Parcel in) {
            return new AuthInfoObj(in);
        }

        @Override
        public AuthInfoObj[] newArray(int size) {
            return new AuthInfoObj[size];
        }
    };

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getIdentityCardId() {
        return identityCardId;
    }

    public void setIdentityCardId(String identityCardId) {
        this.identityCardId = identityCardId;
    }

    public String getReversePic() {
        return reversePic;
    }

    public void setReversePic(String reversePic) {
        this.reversePic = reversePic;
    }
}
