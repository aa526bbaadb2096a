/*
 * Holds per-subject counts, an id and a name as a Parcelable model so a subject can be written
 * into a Parcel and rebuilt later. The four int fields and the name are written by writeToParcel
 * and read back in the same fixed order by the Parcel constructor that CREATOR calls. Everything
 * else is getters, setters and a toString.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Subject implements Parcelable {
    private int isAllPreview;
    private int messageCount;
    private int preLessonCount;
    private int subjectId;
    private String subjectName;
    /**
     * All five values must be supplied; there is no no-argument constructor.
     */
    public Subject(int isAllPreview, int messageCount, int preLessonCount, int subjectId, String subjectName) {
        this.isAllPreview = isAllPreview;
        this.messageCount = messageCount;
        this.preLessonCount = preLessonCount;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }
    public int getIsAllPreview() {
        return isAllPreview;
    }

    public void setIsAllPreview(int isAllPreview) {
        this.isAllPreview = isAllPreview;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getPreLessonCount() {
        return preLessonCount;
    }

    public void setPreLessonCount(int preLessonCount) {
        this.preLessonCount = preLessonCount;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
// Writes the four ints and then the name; the Parcel constructor reads in this same order, so a
// new field must be added at the same position in both.
dest.writeInt(this.isAllPreview);
        dest.writeInt(this.messageCount);
        dest.writeInt(this.preLessonCount);
        dest.writeInt(this.subjectId);
        dest.writeString(this.subjectName);

    }

    /**
     * Mirrors writeToParcel step by step: reading the name before the ints would misread every
     * value.
     */
    public Subject(Parcel source) {
        this.isAllPreview = source.readInt();
        this.messageCount = source.readInt();
        this.preLessonCount = source.readInt();
        this.subjectId = source.readInt();
        this.subjectName = source.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild Subject objects and typed arrays from a
     * Parcel.
     */
    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    @Override
    public String toString() {
        // Lists all five fields for logs; a null subjectName prints as null.
        return "Subject{" +
                "isAllPreview=" + isAllPreview +
                ", messageCount=" + messageCount +
                ", preLessonCount=" + preLessonCount +
                ", subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                '}';
    }
}
