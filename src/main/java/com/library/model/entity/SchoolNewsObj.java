/*
 * Holds one news item: content, title, publish date and logo picture as strings, a string
 * new-flag, and integer item and class ids. An instance is built either from all seven values at
 * once or from a Parcel via CREATOR. writeToParcel emits the fields in the order the Parcel
 * constructor reads them: content, id, isNew, logoPicture, publishDate, realClassId, title.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolNewsObj implements Parcelable {

    private String content;
    private int id;
    private String isNew;
    private String logoPicture;
    private String publishDate;
    private int realClassId;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(int realClassId) {
        this.realClassId = realClassId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * There is no no-argument constructor, so every instance built outside unparceling must supply
     * all seven values.
     */
    public SchoolNewsObj(String content, int id, String isNew, String logoPicture, String publishDate, int realClassId, String title) {
        this.content = content;
        this.id = id;
        this.isNew = isNew;
        this.logoPicture = logoPicture;
        this.publishDate = publishDate;
        this.realClassId = realClassId;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mixes writeString and writeInt calls. Each call must line up with the matching read in the
     * Parcel constructor, or later fields are misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.id);
        dest.writeString(this.isNew);
        dest.writeString(this.logoPicture);
        dest.writeString(this.publishDate);
        dest.writeInt(this.realClassId);
        dest.writeString(this.title);
    }

    /**
     * Mirrors writeToParcel step for step, reading the two ints at the second and sixth positions.
     */
    protected SchoolNewsObj(Parcel in) {
        this.content = in.readString();
        this.id = in.readInt();
        this.isNew = in.readString();
        this.logoPicture = in.readString();
        this.publishDate = in.readString();
        this.realClassId = in.readInt();
        this.title = in.readString();
    }

    /**
     * Used by Android to rebuild single items and arrays from a parcel.
     */
    public static final Creator<SchoolNewsObj> CREATOR = new Creator<SchoolNewsObj>() {
        @Override
        public SchoolNewsObj createFromParcel(Parcel source) {
            return new SchoolNewsObj(source);
        }

        @Override
        public SchoolNewsObj[] newArray(int size) {
            return new SchoolNewsObj[size];
        }
    };
}
