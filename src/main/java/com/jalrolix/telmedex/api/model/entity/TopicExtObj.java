/*
 * Groups a list of TopicObj under one question type, with a score and a paper type, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: paperType, qstType, score, then the list. Equality depends only on
 * qstType.
 */
package com.jalrolix.telmedex.api.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 试题实体类
 */
public class TopicExtObj implements Parcelable {
    private String qstType;            //试题类型
    private String score;                //设置得分
    private List<TopicObj> list;

    private int paperType;

    /**
     * Leaves paperType at 0, and score and list at null.
     */
    public TopicExtObj(String qstType) {
        this.qstType = qstType;
    }

    public TopicExtObj(int paperType, String qstType) {
        this.paperType = paperType;
        this.qstType = qstType;
    }

    protected TopicExtObj(Parcel in) {
        paperType = in.readInt();
        qstType = in.readString();
        score = in.readString();
        // createTypedArrayList needs TopicObj.CREATOR, so TopicObj must itself be Parcelable; a
        // list written as null by writeTypedList is read back as null.
        list = in.createTypedArrayList(TopicObj.CREATOR);
    }

    public static final Creator<TopicExtObj> CREATOR = new Creator<TopicExtObj>() {
        @Override
        public TopicExtObj createFromParcel(Parcel in) {
            return new TopicExtObj(in);
        }

        @Override
        public TopicExtObj[] newArray(int size) {
            return new TopicExtObj[size];
        }
    };

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<TopicObj> getList() {
        return list;
    }

    public void setList(List<TopicObj> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(paperType);
        parcel.writeString(qstType);
        parcel.writeString(score);
        parcel.writeTypedList(list);
    }

    /**
     * Two objects with the same qstType are equal even when score, paperType or list differ.
     * TextUtils.equals also counts two null qstType values as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TopicExtObj)) return false;
        TopicExtObj other = (TopicExtObj) obj;
        return TextUtils.equals(this.getQstType(), other.getQstType());
    }
}
