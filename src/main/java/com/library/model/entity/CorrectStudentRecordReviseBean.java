/*
 * Carries one question of a revision record and moves it across Parcels. It holds the title,
 * answer and jiexi text, the student's answer time, text, image and pizhu picture, the question
 * and library ids, and a list of CorrectStudentRecordAnswerReviseBean entries. The Parcel
 * constructor mirrors writeToParcel field by field: nine strings first, then the typed list. The
 * list is written with writeTypedList and rebuilt with createTypedArrayList through the entry
 * class's CREATOR. A change to the field order must be made in both places.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CorrectStudentRecordReviseBean implements Parcelable{

    private String paperTitle;
    private String paperAnswer;
    private String paperJiexi;
    private String studentAnswerTime;
    private String studentTextAnswer;
    private String studentImgAnswer;
    //学生视频讲解批注图url
    private String studentPizhuPicPath;
    //题目ID
    private String questionId;
    //题库ID
    private String questionLibId;
    /**
     * Nested answer entries. writeTypedList records a null list as a marker that
     * createTypedArrayList reads back as null, while an empty list comes back as an empty list.
     */
    private List<CorrectStudentRecordAnswerReviseBean> answerList;



    public CorrectStudentRecordReviseBean() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them, then the list. Swapping any
     * two reads silently mixes up their values.
     */
    protected CorrectStudentRecordReviseBean(Parcel in) {
        paperTitle = in.readString();
        paperAnswer = in.readString();
        paperJiexi = in.readString();
        studentAnswerTime = in.readString();
        studentTextAnswer = in.readString();
        studentImgAnswer = in.readString();
        studentPizhuPicPath = in.readString();
        questionId = in.readString();
        questionLibId = in.readString();
        // The list has to be read last because it is written last. Each element is recreated by
        // the entry's own Parcel constructor, so that class's read/write order also affects this
        // bean.
        answerList = in.createTypedArrayList(CorrectStudentRecordAnswerReviseBean.CREATOR);
    }

    public static final Creator<CorrectStudentRecordReviseBean> CREATOR = new Creator<CorrectStudentRecordReviseBean>() {
        @Override
        public CorrectStudentRecordReviseBean createFromParcel(Parcel in) {
            return new CorrectStudentRecordReviseBean(in);
        }

        @Override
        public CorrectStudentRecordReviseBean[] newArray(int size) {
            return new CorrectStudentRecordReviseBean[size];
        }
    };

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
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

    public String getStudentAnswerTime() {
        return studentAnswerTime;
    }

    public void setStudentAnswerTime(String studentAnswerTime) {
        this.studentAnswerTime = studentAnswerTime;
    }

    public String getStudentTextAnswer() {
        return studentTextAnswer;
    }

    public void setStudentTextAnswer(String studentTextAnswer) {
        this.studentTextAnswer = studentTextAnswer;
    }

    public String getStudentImgAnswer() {
        return studentImgAnswer;
    }

    public void setStudentImgAnswer(String studentImgAnswer) {
        this.studentImgAnswer = studentImgAnswer;
    }

    public String getStudentPizhuPicPath() {
        return studentPizhuPicPath;
    }

    public void setStudentPizhuPicPath(String studentPizhuPicPath) {
        this.studentPizhuPicPath = studentPizhuPicPath;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this bean.
     */
    public List<CorrectStudentRecordAnswerReviseBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<CorrectStudentRecordAnswerReviseBean> answerList) {
        this.answerList = answerList;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings before the typed list to match the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paperTitle);
        dest.writeString(paperAnswer);
        dest.writeString(paperJiexi);
        dest.writeString(studentAnswerTime);
        dest.writeString(studentTextAnswer);
        dest.writeString(studentImgAnswer);
        dest.writeString(studentPizhuPicPath);
        dest.writeString(questionId);
        dest.writeString(questionLibId);
        dest.writeTypedList(answerList);
    }
}
