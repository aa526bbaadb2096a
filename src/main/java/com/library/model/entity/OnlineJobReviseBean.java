/*
 * Describes one answered question as shown when an online assignment is revised, and moves it
 * between Android components as a Parcelable. All fourteen fields are strings, numeric codes such
 * as testType and rightStatus included. The Parcel constructor and writeToParcel handle the fields
 * in declaration order, and CREATOR rebuilds instances through that constructor.
 * OnlineJobReviseList carries lists of these beans.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 线上作业问题修正实体bean
 */

public class OnlineJobReviseBean implements Parcelable {
    /**
     * answerId : 40281b8157390bcc015739154d8a014f
     * paperAnswer :
     * paperJiexi : 解析：
     * paperTitle : 已知函数f(x)=sinx-1（0≤x≤2π），若函数g(x)=f(x)-a有零点，求a的取值范围。
     * paperType : 1
     * questionId : 40281b85571b6518015723cb39983805
     * questionLibId : 77
     * testType : 5
     * textAnswer : 比较图形的2条直径的长短，即求函数y=sinx-1的零点个数，通过画其图象可得结论。
     * imgAnswer : 6f4375fdd34718f6e6400687e277b952.jpg ,a11eedacf601d4d3a1ef103e4f678cf7.jpg
     * questionTypeCount : 2
     * userJobId : 40281b8157390495015739143a580162
     * rightStatus : 2
     * pizhuPicPath:
     */

    private String answerId;
    private String paperAnswer;
    private String paperJiexi;
    private String paperTitle;
    private String paperType;
    private String questionId;
    private String questionLibId;
    /**
     * A String here, unlike the int testType of OnlineJobBean, so code that moves a value between
     * the two must convert it.
     */
    private String testType;
    private String textAnswer;
    /**
     * One string of image names separated by commas with stray spaces, as in the key above; it may
     * also be empty, and nothing here splits or trims it.
     */
    private String imgAnswer;
    private String questionTypeCount;
    private String userJobId;
    /**
     * Kept as a string code such as "2"; no range is checked.
     */
    private String rightStatus;
    /**
     * The sample entries in OnlineJobReviseList have no pizhuPicPath key, so code reading this
     * field should expect it to be absent.
     */
    private String pizhuPicPath;

    /**
     * Leaves all fourteen fields null.
     */
    public OnlineJobReviseBean() {
    }

    /**
     * Reads the fourteen strings in declaration order, which must match writeToParcel; since every
     * field is a string, a mismatch does not fail but silently swaps values.
     */
    protected OnlineJobReviseBean(Parcel in) {
        answerId = in.readString();
        paperAnswer = in.readString();
        paperJiexi = in.readString();
        paperTitle = in.readString();
        paperType = in.readString();
        questionId = in.readString();
        questionLibId = in.readString();
        testType = in.readString();
        textAnswer = in.readString();
        imgAnswer = in.readString();
        questionTypeCount = in.readString();
        userJobId = in.readString();
        rightStatus = in.readString();
        pizhuPicPath = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels the type; newArray returns an
     * array of nulls.
     */
    public static final Creator<OnlineJobReviseBean> CREATOR = new Creator<OnlineJobReviseBean>() {
        @Override
        public OnlineJobReviseBean createFromParcel(Parcel in) {
            return new OnlineJobReviseBean(in);
        }

        @Override
        public OnlineJobReviseBean[] newArray(int size) {
            return new OnlineJobReviseBean[size];
        }
    };

    /**
     * Getters and setters pass references straight through, with no parsing or validation.
     */
    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getPaperAnswer() {
        return paperAnswer;
    }

    public void setPaperAnswer(String paperAnswer) {
        this.paperAnswer = paperAnswer;
    }

    public String getPaperJiexi() {
        return paperJiexi;
    }

    public void setPaperJiexi(String paperJiexi) {
        this.paperJiexi = paperJiexi;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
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

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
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

    public String getQuestionTypeCount() {
        return questionTypeCount;
    }

    public void setQuestionTypeCount(String questionTypeCount) {
        this.questionTypeCount = questionTypeCount;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    /**
     * Writes the fourteen fields in declaration order, the order the Parcel constructor reads them
     * in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerId);
        dest.writeString(paperAnswer);
        dest.writeString(paperJiexi);
        dest.writeString(paperTitle);
        dest.writeString(paperType);
        dest.writeString(questionId);
        dest.writeString(questionLibId);
        dest.writeString(testType);
        dest.writeString(textAnswer);
        dest.writeString(imgAnswer);
        dest.writeString(questionTypeCount);
        dest.writeString(userJobId);
        dest.writeString(rightStatus);
        dest.writeString(pizhuPicPath);
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
