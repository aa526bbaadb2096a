/*
 * Carries one preview exercise summary between Android components as a Parcelable. writeToParcel
 * writes nine fields, and the Parcel constructor, called from CREATOR, reads them back in the same
 * sequence. The field constructors build instances directly, and setters change them afterwards.
 * PreviewExercises embeds a list of these in its own parcel.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

//预学习练习
public class PreviewExercise implements Parcelable {

    private int classMemberNum;//班级总人数
    private String className;//班级名称
    /**
     * date and previewCreateTime are separate Strings; nothing here parses or compares them.
     */
    private String date;//选择的时间
    private String exerciseId;//作业id
    private String exerciseSubject;//科目名称
    private String exerciseTitle;//作业标题
    /**
     * finishMemberNum and classMemberNum are independent ints. Nothing here checks that the
     * finished count stays at or below the class total, and nothing computes a ratio from them.
     */
    private int finishMemberNum;//完成人数
    private String previewCreateTime;//创建时间
    /**
     * Copied through the parcel unchanged; no range is enforced.
     */
    private  int previewState;//预习的状态

    /**
     * The order here is the wire format: an int, then five strings, then an int, a string and an
     * int. The Parcel constructor must match it field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classMemberNum);
        dest.writeString(this.className);
        dest.writeString(this.date);
        dest.writeString(this.exerciseId);
        dest.writeString(this.exerciseSubject);
        dest.writeString(this.exerciseTitle);
        dest.writeInt(this.finishMemberNum);
        dest.writeString(this.previewCreateTime);
        dest.writeInt(this.previewState);
    }

    /**
     * Reads in writeToParcel's order. Swapping two adjacent string reads, such as date and
     * exerciseId, would not fail but would put each value in the other's field. A misplaced int
     * read would shift every later value.
     */
    public PreviewExercise(Parcel soure) {
        this.classMemberNum = soure.readInt();
        this.className = soure.readString();
        this.date = soure.readString();
        this.exerciseId = soure.readString();
        this.exerciseSubject = soure.readString();
        this.exerciseTitle = soure.readString();
        this.finishMemberNum = soure.readInt();
        this.previewCreateTime = soure.readString();
        this.previewState = soure.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Must stay public static final and named CREATOR, since Android finds it by that name;
     * PreviewExercises also passes it to createTypedArrayList.
     */
    public static final Creator<PreviewExercise> CREATOR = new Parcelable.Creator<PreviewExercise>() {
        @Override
        public PreviewExercise createFromParcel(Parcel parcel) {
            return new PreviewExercise(parcel);
        }

        @Override
        public PreviewExercise[] newArray(int i) {
            return new PreviewExercise[i];
        }
    };


    /**
     * Sets all nine fields directly from the arguments.
     */
    public PreviewExercise(int classMemberNum, String className, String date, String exerciseId, String exerciseSubject, String exerciseTitle, int finishMemberNum, String previewCreateTime, int previewState) {
        this.classMemberNum = classMemberNum;
        this.className = className;
        this.date = date;
        this.exerciseId = exerciseId;
        this.exerciseSubject = exerciseSubject;
        this.exerciseTitle = exerciseTitle;
        this.finishMemberNum = finishMemberNum;
        this.previewCreateTime = previewCreateTime;
        this.previewState = previewState;
    }

    public PreviewExercise(int classMemberNum, String className, String date, String exerciseId, String exerciseSubject, String exerciseTitle, int finishMemberNum, String previewCreateTime, int previewState, String yunClassId, String yunSchoolCode, String yunSchoolId, String yunUserId, String yunUserType) {
        this.classMemberNum = classMemberNum;
        this.className = className;
        this.date = date;
        this.exerciseId = exerciseId;
        this.exerciseSubject = exerciseSubject;
        this.exerciseTitle = exerciseTitle;
        this.finishMemberNum = finishMemberNum;
        this.previewCreateTime = previewCreateTime;
        this.previewState = previewState;
    }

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseSubject() {
        return exerciseSubject;
    }

    public void setExerciseSubject(String exerciseSubject) {
        this.exerciseSubject = exerciseSubject;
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

    public int getPreviewState() {
        return previewState;
    }

    public void setPreviewState(int previewState) {
        this.previewState = previewState;
    }
}
