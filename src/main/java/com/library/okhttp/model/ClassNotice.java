/*
 * Carries one class notice between Android components as a Parcelable. writeToParcel flattens the
 * twelve fields into a Parcel, and the Parcel constructor, reached through CREATOR, rebuilds them.
 * Both must visit the fields in the same sequence with matching int or string calls, because a
 * Parcel stores values without names. Outside that round trip the class is a mutable holder whose
 * setters store values as given.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassNotice implements Parcelable {
    private int id;
    /**
     * Written with writeStringList and read back with createStringArrayList, so a null list comes
     * back as null and a non-null one comes back as a new ArrayList rather than the original
     * instance.
     */
    private List<String> images;
    private String imgPath;
    private int isRead;
    private String noticeContent;
    private String noticeDate;
    private String noticeTitle;
    private String realClassName;
    private int realclassId;
    private int status;
    private String timeebuserName;
    private int userId;

    /**
     * The write order here is the wire format that the Parcel constructor mirrors. A new field
     * must go at the same position in both methods, or every later value is read from the wrong
     * slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeStringList(this.images);
        dest.writeString(this.imgPath);
        dest.writeInt(this.isRead);
        dest.writeString(this.noticeContent);
        dest.writeString(this.noticeDate);
        dest.writeString(this.noticeTitle);
        dest.writeString(this.realClassName);
        dest.writeInt(this.realclassId);
        dest.writeInt(this.status);
        dest.writeString(this.timeebuserName);
        dest.writeInt(this.userId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the only constructor, so every instance is built from a Parcel. It must read exactly
     * the sequence writeToParcel wrote: the int id first, then the string list, then imgPath, and
     * so on.
     */
    public ClassNotice(Parcel source) {
        this.id = source.readInt();
        this.images = source.createStringArrayList();
        this.imgPath = source.readString();
        this.isRead = source.readInt();
        this.noticeContent = source.readString();
        this.noticeDate = source.readString();
        this.noticeTitle = source.readString();
        this.realClassName = source.readString();
        this.realclassId = source.readInt();
        this.status = source.readInt();
        this.timeebuserName = source.readString();
        this.userId = source.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, including when
     * ClassNotices rebuilds its notifications list.
     */
    public static final Creator<ClassNotice> CREATOR = new Creator<ClassNotice>() {
        @Override
        public ClassNotice createFromParcel(Parcel parcel) {
            return new ClassNotice(parcel);
        }

        @Override
        public ClassNotice[] newArray(int i) {
            return new ClassNotice[i];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getRealClassName() {
        return realClassName;
    }

    public void setRealClassName(String realClassName) {
        this.realClassName = realClassName;
    }

    public int getRealclassId() {
        return realclassId;
    }

    public void setRealclassId(int realclassId) {
        this.realclassId = realclassId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeebuserName() {
        return timeebuserName;
    }

    public void setTimeebuserName(String timeebuserName) {
        this.timeebuserName = timeebuserName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
