/*
 * Carries summary figures for one preview exercise in a class: class size, finished count, titles,
 * creation time and subject. It extends BaseObj and is Parcelable, so it can be passed between
 * Android components. The public constructor fills six fields but not subject, which stays null
 * until setSubject is called; writeToParcel and the Parcel constructor both handle all seven
 * fields in one fixed order, two ints interleaved with five strings.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class PreviewDetailTeachObj extends BaseObj implements Parcelable {

    private int classMemberNum;
    private String className;
    private String exerciseId;
    private String exerciseTitle;
    /**
     * Kept independent of classMemberNum; no check here ties the two counts together.
     */
    private int finishMemberNum;
    private String previewCreateTime;
    private String subject;


    public int getClassMemberNum() {
        return classMemberNum;
    }

    public void setClassMemberNum(int classMemberNum) {
        this.classMemberNum = classMemberNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public int getFinishMemberNum() {
        return finishMemberNum;
    }

    public void setFinishMemberNum(int finishMemberNum) {
        this.finishMemberNum = finishMemberNum;
    }

    public String getPreviewCreateTime() {
        return previewCreateTime;
    }

    public void setPreviewCreateTime(String previewCreateTime) {
        this.previewCreateTime = previewCreateTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Does not take subject; callers that need it must call setSubject afterwards, or it is
     * parceled as null.
     */
    public PreviewDetailTeachObj(int classMemberNum, String className, String exerciseId, String exerciseTitle, int finishMemberNum, String previewCreateTime) {
        this.classMemberNum = classMemberNum;
        this.className = className;
        this.exerciseId = exerciseId;
        this.exerciseTitle = exerciseTitle;
        this.finishMemberNum = finishMemberNum;
        this.previewCreateTime = previewCreateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: classMemberNum, className, exerciseId, exerciseTitle, finishMemberNum,
        // previewCreateTime, subject. The Parcel constructor reads the same sequence, and because
        // ints and strings are stored differently, a mismatch corrupts every later field.
        dest.writeInt(this.classMemberNum);
        dest.writeString(this.className);
        dest.writeString(this.exerciseId);
        dest.writeString(this.exerciseTitle);
        dest.writeInt(this.finishMemberNum);
        dest.writeString(this.previewCreateTime);
        dest.writeString(this.subject);
    }

    /**
     * Assigns fields straight from the stream, so subject is restored here even though the public
     * constructor never sets it.
     */
    protected PreviewDetailTeachObj(Parcel in) {
        this.classMemberNum = in.readInt();
        this.className = in.readString();
        this.exerciseId = in.readString();
        this.exerciseTitle = in.readString();
        this.finishMemberNum = in.readInt();
        this.previewCreateTime = in.readString();
        this.subject = in.readString();
    }

    public static final Parcelable.Creator<PreviewDetailTeachObj> CREATOR = new Parcelable.Creator<PreviewDetailTeachObj>() {
        @Override
        public PreviewDetailTeachObj createFromParcel(Parcel source) {
            return new PreviewDetailTeachObj(source);
        }

        @Override
        public PreviewDetailTeachObj[] newArray(int size) {
            return new PreviewDetailTeachObj[size];
        }
    };
}
