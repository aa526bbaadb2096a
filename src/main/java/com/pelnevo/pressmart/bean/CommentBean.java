/*
 * Single review entry, filled from JSON inside RespData.comment and passed between screens as a
 * Parcelable.
 */
package com.pelnevo.pressmart.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍评论：评论人头像、名称、评分、评论内容（URL编码）、评论时间（毫秒）
 */
public class CommentBean implements Parcelable {
    private String cover;
    private String name;
    private float score;
    private String info;
    private long createdate;

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getInfo() {
        return info;
    }

    public long getCreatedate() {
        return createdate;
    }

    public CommentBean() {
    }

    /**
     * Reads in the same order and with the same types that writeToParcel writes: String, String,
     * float, String, long. Changing one method without the other scrambles every later field.
     */
    protected CommentBean(Parcel in) {
        cover = in.readString();
        name = in.readString();
        score = in.readFloat();
        info = in.readString();
        createdate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeFloat(score);
        dest.writeString(info);
        dest.writeLong(createdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this creator by name to rebuild CommentBean objects and arrays from a Parcel.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
