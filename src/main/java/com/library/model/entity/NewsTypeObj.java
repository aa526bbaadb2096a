/*
 * Pairs a news type id with its name and makes the pair Parcelable.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsTypeObj implements Parcelable {

    private int newsTypeID;
    private String newsTypeName;

    /**
     * This is the only declared constructor. It reads the int id and then the name, the order
     * writeToParcel writes them.
     */
    protected NewsTypeObj(Parcel in) {
        newsTypeID = in.readInt();
        newsTypeName = in.readString();
    }

    /**
     * Android locates this public static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NewsTypeObj> CREATOR = new Creator<NewsTypeObj>() {
        @Override
        public NewsTypeObj createFromParcel(Parcel in) {
            return new NewsTypeObj(in);
        }

        @Override
        public NewsTypeObj[] newArray(int size) {
            return new NewsTypeObj[size];
        }
    };

    public int getNewsTypeID() {
        return newsTypeID;
    }

    public void setNewsTypeID(int newsTypeID) {
        this.newsTypeID = newsTypeID;
    }

    public String getNewsTypeName() {
        return newsTypeName;
    }

    public void setNewsTypeName(String newsTypeName) {
        this.newsTypeName = newsTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id first, then the name; changing this order requires the same change in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newsTypeID);
        dest.writeString(newsTypeName);
    }
}
