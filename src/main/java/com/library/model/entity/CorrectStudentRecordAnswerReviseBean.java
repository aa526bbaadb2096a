/*
 * Holds one answer entry of a subjective-question revision record as five strings and carries it
 * across Android Parcels. The protected Parcel constructor and writeToParcel read and write the
 * fields in the same fixed order: textAnswer, imgAnswer, pizhuPicPath, answerTime, rightStatus.
 * CREATOR rebuilds instances through that constructor, and the getters and setters expose the
 * fields without checks.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：主观题订正personRecord
 */

public class CorrectStudentRecordAnswerReviseBean implements Parcelable {

    //文字答案
    private String textAnswer;
    //图片答案
    private String imgAnswer;
    //批注图
    private String pizhuPicPath;
    //答题时间
    private String answerTime;
    //是否正确
    private String rightStatus;

    public CorrectStudentRecordAnswerReviseBean() {
    }


    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Parcel values are
     * positional, so reordering or adding a field on only one side shifts every later value into
     * the wrong field.
     */
    protected CorrectStudentRecordAnswerReviseBean(Parcel in) {
        textAnswer = in.readString();
        imgAnswer = in.readString();
        pizhuPicPath = in.readString();
        answerTime = in.readString();
        rightStatus = in.readString();
    }

    /**
     * Parcel readers use this to rebuild entries, including createTypedArrayList in
     * CorrectStudentRecordReviseBean. newArray only allocates a null-filled array of the given
     * size.
     */
    public static final Creator<CorrectStudentRecordAnswerReviseBean> CREATOR = new Creator<CorrectStudentRecordAnswerReviseBean>() {
        @Override
        public CorrectStudentRecordAnswerReviseBean createFromParcel(Parcel in) {
            return new CorrectStudentRecordAnswerReviseBean(in);
        }

        @Override
        public CorrectStudentRecordAnswerReviseBean[] newArray(int size) {
            return new CorrectStudentRecordAnswerReviseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format shared with the Parcel constructor. flags is unused
     * because every field is a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textAnswer);
        dest.writeString(imgAnswer);
        dest.writeString(pizhuPicPath);
        dest.writeString(answerTime);
        dest.writeString(rightStatus);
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

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }
}
