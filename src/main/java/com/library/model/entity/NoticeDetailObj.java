/*
 * Holds a notice's title, topic, subject, target classes, images and time range, and passes
 * between screens as a Parcelable. writeToParcel writes seven values and the Parcel constructor
 * reads them back in the same order. A new field must go in at the same position on both sides, or
 * every value after it shifts.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作业通知详情（编辑时回填，经 Intent 传递）；classids 为班级 id 列表，images 为逗号分隔
 */
public class NoticeDetailObj implements Parcelable {
    private String title;
    private String topic;
    private String subjectId;
    /**
     * After a parcel round trip this comes back as an ArrayList whatever list type was set, and a
     * null list comes back null.
     */
    private List<String> classids;
    private String images;
    /**
     * Start and end times are kept as text exactly as set; nothing here checks their format or
     * that the start comes before the end.
     */
    private String startTime;
    private String endTime;

    public NoticeDetailObj() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public List<String> getClassids() {
        return classids;
    }

    public void setClassids(List<String> classids) {
        this.classids = classids;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.topic);
        dest.writeString(this.subjectId);
        // This must pair with createStringArrayList on the read side. Reading it any other way
        // would misread the length prefix and shift images, startTime and endTime.
        dest.writeStringList(this.classids);
        dest.writeString(this.images);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Reads the fields in the order they were written; each string may come back null.
     */
    protected NoticeDetailObj(Parcel in) {
        this.title = in.readString();
        this.topic = in.readString();
        this.subjectId = in.readString();
        this.classids = in.createStringArrayList();
        this.images = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Creator<NoticeDetailObj> CREATOR = new Creator<NoticeDetailObj>() {
        @Override
        public NoticeDetailObj createFromParcel(Parcel source) {
            return new NoticeDetailObj(source);
        }

        @Override
        public NoticeDetailObj[] newArray(int size) {
            return new NoticeDetailObj[size];
        }
    };
}
