/*
 * Holds an attribute's id and name plus the versionId it belongs to, as three strings, and is
 * Parcelable so it can be passed between components. The fields are written and read back in the
 * order attributeId, attributeName, versionId, and CREATOR exposes the reading constructor.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教材（版本下的册别）
 */
public class TextbookAttribute implements Parcelable {
    private String attributeId;
    private String attributeName;
    /**
     * Only stored, not checked; nothing here confirms the id matches any known version.
     */
    private String versionId;

    public TextbookAttribute() {
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attributeId);
        dest.writeString(this.attributeName);
        dest.writeString(this.versionId);
    }

    /**
     * Read order mirrors writeToParcel; changing one without the other misassigns fields, for
     * example putting versionId into attributeName.
     */
    protected TextbookAttribute(Parcel in) {
        this.attributeId = in.readString();
        this.attributeName = in.readString();
        this.versionId = in.readString();
    }

    public static final Creator<TextbookAttribute> CREATOR = new Creator<TextbookAttribute>() {
        @Override
        public TextbookAttribute createFromParcel(Parcel source) {
            return new TextbookAttribute(source);
        }

        @Override
        public TextbookAttribute[] newArray(int size) {
            return new TextbookAttribute[size];
        }
    };
}
