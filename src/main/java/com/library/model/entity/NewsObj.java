/*
 * Models one announcement (id, title, content, display publish date and a new flag) plus a second
 * content string, and makes it Parcelable for passing between Android components.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsObj implements Parcelable {

    /**
     * The public no-argument constructor leaves the ints at 0 and the strings null, so a fresh
     * instance has isNew and newsID of 0 until they are set.
     */
    public NewsObj() {
    }

    /**
     * 是否最新 1是, 0否
     */
    private int isNew;
    /**
     * 公告id
     */
    private int newsID;
    /**
     * 公告内容
     */
    private String newscontent;

    /**
     * This is separate from newscontent, and nothing in this class derives one from the other, so
     * each must be set on its own.
     */
    private String newsContentStr;

    public String getNewsContentStr() {
        return newsContentStr;
    }

    public void setNewsContentStr(String newsContentStr) {
        this.newsContentStr = newsContentStr;
    }

    /**
     * 公告发布时间
     */
    private String pubDate_display;
    /**
     * 公告标题
     */
    private String title;

    /**
     * Reads newsContentStr last even though it is declared earlier, because writeToParcel writes
     * it last. The read order must follow the write order, not the declaration order.
     */
    protected NewsObj(Parcel in) {
        isNew = in.readInt();
        newsID = in.readInt();
        newscontent = in.readString();
        pubDate_display = in.readString();
        title = in.readString();
        newsContentStr = in.readString();
    }

    /**
     * Android requires this public static CREATOR for rebuilding instances and arrays.
     */
    public static final Creator<NewsObj> CREATOR = new Creator<NewsObj>() {
        @Override
        public NewsObj createFromParcel(Parcel in) {
            return new NewsObj(in);
        }

        @Override
        public NewsObj[] newArray(int size) {
            return new NewsObj[size];
        }
    };

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public void setNewscontent(String newscontent) {
        this.newscontent = newscontent;
    }

    public String getPubDate_display() {
        return pubDate_display;
    }

    public void setPubDate_display(String pubDate_display) {
        this.pubDate_display = pubDate_display;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isNew);
        dest.writeInt(newsID);
        dest.writeString(newscontent);
        dest.writeString(pubDate_display);
        dest.writeString(title);
        dest.writeString(newsContentStr);
    }
}
