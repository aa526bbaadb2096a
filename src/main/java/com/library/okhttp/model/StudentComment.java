/*
 * Carries one comment record linking a student UserInfo and a teacher UserInfo, together with its
 * text, identifiers, time strings, year, type and course name. Being a Parcelable lets it be
 * written into an Android Parcel. writeToParcel flattens the eleven fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so both
 * lists must always change together. The remaining methods are plain accessors and a toString for
 * logging.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * There is no no-argument constructor, so instances come only from the eleven-argument constructor
 * or from a Parcel.
 */
public class StudentComment implements Parcelable {
    private String commentContent;
    private String commentId;
    private String commentTime;
    private String commentTitle;
    private String commentType;
    private String commentYear;
    private String detailTime;
    /**
     * Held as an int flag and parcelled with writeInt; nothing in this class limits it to
     * particular values.
     */
    private int isNew;
    private UserInfo studentInfo;
    private String teacherCourseName;
    private UserInfo teacherInfo;
    /**
     * Stores every argument exactly as given, with no null checks, so the two UserInfo references
     * stay shared with the caller.
     */
    public StudentComment(String commentContent, String commentId, String commentTime, String commentTitle, String commentType, String commentYear, String detailTime, int isNew, UserInfo studentInfo, String teacherCourseName, UserInfo teacherInfo) {
        this.commentContent = commentContent;
        this.commentId = commentId;
        this.commentTime = commentTime;
        this.commentTitle = commentTitle;
        this.commentType = commentType;
        this.commentYear = commentYear;
        this.detailTime = detailTime;
        this.isNew = isNew;
        this.studentInfo = studentInfo;
        this.teacherCourseName = teacherCourseName;
        this.teacherInfo = teacherInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special contents flag is
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: each write must match, in position and type, the
        // read at the same step of the Parcel constructor, or every later field is read from the
        // wrong place. Parcel.writeString accepts null, and a null string reads back as null.
        dest.writeString(this.commentContent);
        dest.writeString(this.commentId);
        dest.writeString(this.commentTime);
        dest.writeString(this.commentTitle);
        dest.writeString(this.commentType);
        dest.writeString(this.commentYear);
        dest.writeString(this.detailTime);
        dest.writeInt(this.isNew);
        // The nested UserInfo values are written as Parcelables with the same flags passed
        // through; a null reference is written as a null marker and reads back as null.
        dest.writeParcelable(this.studentInfo,flags);
        dest.writeString(this.teacherCourseName);
        dest.writeParcelable(this.teacherInfo,flags);
    }

    /**
     * Rebuilds an instance by reading exactly the sequence writeToParcel produced, so swapping two
     * reads shifts all values that follow them.
     */
    public StudentComment(Parcel source) {
        this.commentContent = source.readString();
        this.commentId = source.readString();
        this.commentTime = source.readString();
        this.commentTitle = source.readString();
        this.commentType = source.readString();
        this.commentYear = source.readString();
        this.detailTime = source.readString();
        this.isNew = source.readInt();
        // UserInfo's class loader is passed so the nested Parcelable's class can be resolved;
        // teacherInfo is read the same way further down.
        this.studentInfo = source.readParcelable(UserInfo.class.getClassLoader());
        this.teacherCourseName = source.readString();
        this.teacherInfo = source.readParcelable(UserInfo.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal the type; createFromParcel
     * simply delegates to the Parcel constructor.
     */
    public static final Creator<StudentComment> CREATOR = new Creator<StudentComment>() {
        @Override
        public StudentComment createFromParcel(Parcel source) {
           return new StudentComment(source);
        }

        @Override
        public StudentComment[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, used when a typed array of
            // this class is read from a Parcel.
            return new StudentComment[size];
        }
    };
    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentYear() {
        return commentYear;
    }

    public void setCommentYear(String commentYear) {
        this.commentYear = commentYear;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public UserInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(UserInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    public String getTeacherCourseName() {
        return teacherCourseName;
    }

    public void setTeacherCourseName(String teacherCourseName) {
        this.teacherCourseName = teacherCourseName;
    }

    public UserInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(UserInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    @Override
    public String toString() {
        // Concatenates every field for debugging; null strings print as the text null and both
        // UserInfo values print through their own toString.
        return "StudentComment{" +
                "commentContent='" + commentContent + '\'' +
                ", commentId='" + commentId + '\'' +
                ", commentTime='" + commentTime + '\'' +
                ", commentTitle='" + commentTitle + '\'' +
                ", commentType='" + commentType + '\'' +
                ", commentYear='" + commentYear + '\'' +
                ", detailTime='" + detailTime + '\'' +
                ", isNew=" + isNew +
                ", studentInfo=" + studentInfo +
                ", teacherCourseName='" + teacherCourseName + '\'' +
                ", teacherInfo=" + teacherInfo +
                '}';
    }
}
