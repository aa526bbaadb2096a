/*
 * Student submission entry used when a teacher corrects assignments, holding ids, times, picture
 * references and text or image answers as Strings. It is passed between components as a
 * Parcelable, and its parcel order differs from the field declaration order. Only the read and
 * write sequences have to match. equals looks at five identifying fields, so entries that differ
 * only in answers or times count as the same student submission.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 用于老师批改功能的学生信息bean
 */
public class CorrectStudentBean implements Parcelable{

    /**
     * id and userJobId are kept separately; id takes part in equals and userJobId does not.
     */
    private String id;
    private String userJobId;

    private String classJobId;
    private String jobCode;
    private String commitTime;
    private String endTime;
    private String wrongStudentHeadpicture;
    private String headpicture;
    private String correctTime;
    private String truename;
    private String realClassId;
    private String paperType;
    private String answerTime;
    private String textAnswer;
    private String imgAnswer;
    private String userId;

    /**
     * Empty constructor for code that fills the fields through setters; every field starts null.
     */
    public CorrectStudentBean() {

    }

    /**
     * Reads sixteen Strings in write order: id, classJobId, jobCode, commitTime, endTime,
     * headpicture, correctTime, truename, userId, realClassId, paperType, answerTime, textAnswer,
     * imgAnswer, wrongStudentHeadpicture, userJobId. This differs from declaration order, where
     * userJobId comes second.
     */
    protected CorrectStudentBean(Parcel in) {
        id = in.readString();
        classJobId = in.readString();
        jobCode = in.readString();
        commitTime = in.readString();
        endTime = in.readString();
        headpicture = in.readString();
        correctTime = in.readString();
        truename = in.readString();
        userId = in.readString();
        realClassId = in.readString();
        paperType = in.readString();
        answerTime = in.readString();
        textAnswer = in.readString();
        imgAnswer = in.readString();
        wrongStudentHeadpicture = in.readString();
        userJobId = in.readString();
    }

    /**
     * Entry point the platform uses to rebuild beans through the protected Parcel constructor and
     * to create arrays.
     */
    public static final Creator<CorrectStudentBean> CREATOR = new Creator<CorrectStudentBean>() {
        @Override
        public CorrectStudentBean createFromParcel(Parcel in) {
            return new CorrectStudentBean(in);
        }

        @Override
        public CorrectStudentBean[] newArray(int size) {
            return new CorrectStudentBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public void setHeadpicture(String headpicture) {
        this.headpicture = headpicture;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getClassJobId() {
        return classJobId;
    }

    public void setClassJobId(String classJobId) {
        this.classJobId = classJobId;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(String realClassId) {
        this.realClassId = realClassId;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getImgAnswer() {
        return imgAnswer;
    }

    public void setImgAnswer(String imgAnswer) {
        this.imgAnswer = imgAnswer;
    }

    public String getWrongStudentHeadpicture() {
        return wrongStudentHeadpicture;
    }

    public void setWrongStudentHeadpicture(String wrongStudentHeadpicture) {
        this.wrongStudentHeadpicture = wrongStudentHeadpicture;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof accepts subclasses, so a subclass instance can equal a CorrectStudentBean
        // with matching fields.
        if (obj instanceof CorrectStudentBean){
            CorrectStudentBean hmStudent = (CorrectStudentBean) obj;
            // Compares id, classJobId, userId, truename and realClassId with TextUtils.equals, so
            // two nulls in the same field count as equal. For example, two beans sharing those
            // five values but with different commitTime or textAnswer are equal.
            return TextUtils.equals(hmStudent.id, this.id)
                    && TextUtils.equals(hmStudent.classJobId, this.classJobId)
                    && TextUtils.equals(hmStudent.userId, this.userId)
                    && TextUtils.equals(hmStudent.truename, this.truename)
                    && TextUtils.equals(hmStudent.realClassId, this.realClassId);

        }
        // Any object that is not a CorrectStudentBean, including null, is unequal.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(classJobId);
        dest.writeString(jobCode);
        dest.writeString(commitTime);
        dest.writeString(endTime);
        dest.writeString(headpicture);
        dest.writeString(correctTime);
        dest.writeString(truename);
        dest.writeString(userId);
        dest.writeString(realClassId);
        dest.writeString(paperType);
        dest.writeString(answerTime);
        dest.writeString(textAnswer);
        dest.writeString(imgAnswer);
        dest.writeString(wrongStudentHeadpicture);
        dest.writeString(userJobId);
    }
}
