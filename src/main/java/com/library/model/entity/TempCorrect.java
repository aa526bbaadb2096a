package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师批改的时候暂存批改状态
 */
public class TempCorrect implements Parcelable {

    /**
     * Status and score values are all Strings, and nothing here checks their format.
     */
    private String userJobId;
    private String userAnswerId;
    private String questionId;
    private String questionLibId;
    private String rightStatus;
    private String goodAnswer;
    private String modifyStatus;
    private String score;
    private String notesImg;

    /**
     * This no-arg constructor builds a new correction state field by field, and every field starts
     * null.
     */
    public TempCorrect() {
    }

    /**
     * The nine strings are read in the same order writeToParcel writes them, and any change to one
     * side must be made to the other. For example, dropping goodAnswer from the write side would
     * put modifyStatus's value into goodAnswer and shift every later field.
     */
    protected TempCorrect(Parcel in) {
        userJobId = in.readString();
        userAnswerId = in.readString();
        questionId = in.readString();
        questionLibId = in.readString();
        rightStatus = in.readString();
        goodAnswer = in.readString();
        modifyStatus = in.readString();
        score = in.readString();
        notesImg = in.readString();
    }

    public static final Creator<TempCorrect> CREATOR = new Creator<TempCorrect>() {
        @Override
        public TempCorrect createFromParcel(Parcel in) {
            return new TempCorrect(in);
        }

        @Override
        public TempCorrect[] newArray(int size) {
            return new TempCorrect[size];
        }
    };

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public String getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(String userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getGoodAnswer() {
        return goodAnswer;
    }

    public void setGoodAnswer(String goodAnswer) {
        this.goodAnswer = goodAnswer;
    }

    public String getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNotesImg() {
        return notesImg;
    }

    public void setNotesImg(String notesImg) {
        this.notesImg = notesImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userJobId);
        dest.writeString(userAnswerId);
        dest.writeString(questionId);
        dest.writeString(questionLibId);
        dest.writeString(rightStatus);
        dest.writeString(goodAnswer);
        dest.writeString(modifyStatus);
        dest.writeString(score);
        dest.writeString(notesImg);
    }
}
