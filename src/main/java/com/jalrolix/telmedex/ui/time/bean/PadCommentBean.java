/*
 * Carries one book comment between components as a Parcelable. writeToParcel writes the five
 * fields, and the protected constructor, called by CREATOR, reads them back. The fields have
 * getters only, and describeContents returns 0 because no file descriptors are written.
 */
package com.jalrolix.telmedex.ui.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍评论：评论人头像、名称、评分、评论内容（URL编码）、评论时间（毫秒）
 */
public class PadCommentBean implements Parcelable {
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

    public PadCommentBean() {
    }

    /**
     * The read order must match writeToParcel exactly: string, string, float, string, long.
     * Reordering either side would shift values between fields or misread the float and long.
     */
    protected PadCommentBean(Parcel in) {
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

    public static final Creator<PadCommentBean> CREATOR = new Creator<PadCommentBean>() {
        @Override
        public PadCommentBean createFromParcel(Parcel in) {
            return new PadCommentBean(in);
        }

        @Override
        public PadCommentBean[] newArray(int size) {
            return new PadCommentBean[size];
        }
    };
}
