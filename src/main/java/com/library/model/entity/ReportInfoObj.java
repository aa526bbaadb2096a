/*
 * Holds the report data for one question: option answers, the correct answer, a subjective-part
 * marker, a content URL and a list of subjective parts. It is Parcelable, and its only constructor
 * is protected and reads from a Parcel, so the fields otherwise change only through the setters.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoObj implements Parcelable {

    /**
     * answerList : [{"answer":"b"},{"answer":"a"},{"answer":"c"},{"answer":"d"}]
     * correctAnswer : C
     * isSubjectivePart : 0
     * questionContentUrl : 500
     * subjectivePartList : []
     */

    private List<ObjectiveObj> answerList;
    private String correctAnswer;
    /**
     * An int marker rather than a boolean; the sample value is 0, and no values are interpreted
     * here.
     */
    private int isSubjectivePart;
    private String questionContentUrl;
    private ArrayList<SubjectiveObj> subjectivePartList;

    /**
     * Reads answerList, correctAnswer, isSubjectivePart, questionContentUrl and subjectivePartList
     * in the order writeToParcel uses; each typed list needs its element type's CREATOR.
     */
    protected ReportInfoObj(Parcel in) {
        answerList = in.createTypedArrayList(ObjectiveObj.CREATOR);
        correctAnswer = in.readString();
        isSubjectivePart = in.readInt();
        questionContentUrl = in.readString();
        // createTypedArrayList returns an ArrayList, which fits the field's declared ArrayList
        // type; for a list written as null it returns null.
        subjectivePartList = in.createTypedArrayList(SubjectiveObj.CREATOR);
    }



    public List<ObjectiveObj> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<ObjectiveObj> answerList) {
        this.answerList = answerList;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getIsSubjectivePart() {
        return isSubjectivePart;
    }

    public void setIsSubjectivePart(int isSubjectivePart) {
        this.isSubjectivePart = isSubjectivePart;
    }

    public String getQuestionContentUrl() {
        return questionContentUrl;
    }

    public void setQuestionContentUrl(String questionContentUrl) {
        this.questionContentUrl = questionContentUrl;
    }

    public ArrayList<SubjectiveObj> getSubjectivePartList() {
        return subjectivePartList;
    }

    public void setSubjectivePartList(ArrayList<SubjectiveObj> subjectivePartList) {
        this.subjectivePartList = subjectivePartList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists are written as is, so a null answerList or subjectivePartList comes back null,
        // while an empty list comes back empty.
        dest.writeTypedList(answerList);
        dest.writeString(correctAnswer);
        dest.writeInt(isSubjectivePart);
        dest.writeString(questionContentUrl);
        dest.writeTypedList(subjectivePartList);
    }

    public static final Creator<ReportInfoObj> CREATOR = new Creator<ReportInfoObj>() {
        @Override
        public ReportInfoObj createFromParcel(Parcel in) {
            return new ReportInfoObj(in);
        }

        @Override
        public ReportInfoObj[] newArray(int size) {
            return new ReportInfoObj[size];
        }
    };
}
