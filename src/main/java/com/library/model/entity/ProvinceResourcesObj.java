/*
 * Holds a resource's id, title, author and file extension, and passes as a Parcelable. The four
 * strings are written and read in one fixed order: resId, title, author, extension.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省级资源
 */
public class ProvinceResourcesObj implements Parcelable {
    private String resId;
    private String title;
    private String author;
    /**
     * The extension is kept exactly as set, with no change to its case or leading dot here.
     */
    private String extension;

    public ProvinceResourcesObj() {
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four values are Strings, so a mismatch between this order and the read order would not
     * throw; it would silently swap the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resId);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.extension);
    }

    /**
     * A new field has to be read here at the same position where writeToParcel writes it.
     */
    protected ProvinceResourcesObj(Parcel in) {
        this.resId = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.extension = in.readString();
    }

    public static final Creator<ProvinceResourcesObj> CREATOR = new Creator<ProvinceResourcesObj>() {
        @Override
        public ProvinceResourcesObj createFromParcel(Parcel source) {
            return new ProvinceResourcesObj(source);
        }

        @Override
        public ProvinceResourcesObj[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform then fills.
            return new ProvinceResourcesObj[size];
        }
    };
}
