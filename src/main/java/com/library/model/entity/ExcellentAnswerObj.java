/*
 * Holds one excellent answer as an image string and a text string and carries it across Parcels.
 * The protected Parcel constructor reads goodImgAnswer then goodTextAnswer, the same order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExcellentAnswerObj implements Parcelable{

    /**
     * The read order has to match writeToParcel. Swapping the two reads would put the text answer
     * in the image field and the image answer in the text field.
     */
    protected ExcellentAnswerObj(Parcel in) {
        goodImgAnswer = in.readString();
        goodTextAnswer = in.readString();
    }

    public static final Creator<ExcellentAnswerObj> CREATOR = new Creator<ExcellentAnswerObj>() {
        @Override
        public ExcellentAnswerObj createFromParcel(Parcel in) {
            return new ExcellentAnswerObj(in);
        }

        @Override
        public ExcellentAnswerObj[] newArray(int size) {
            return new ExcellentAnswerObj[size];
        }
    };

    public String getGoodImgAnswer() {
        return goodImgAnswer;
    }

    public void setGoodImgAnswer(String goodImgAnswer) {
        this.goodImgAnswer = goodImgAnswer;
    }

    public String getGoodTextAnswer() {
        return goodTextAnswer;
    }

    public void setGoodTextAnswer(String goodTextAnswer) {
        this.goodTextAnswer = goodTextAnswer;
    }

    /**
     * Declared after the accessors; they are the only two values written to and read from the
     * Parcel.
     */
    private String goodImgAnswer;
    private String goodTextAnswer;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the image answer first and the text answer second.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodImgAnswer);
        dest.writeString(goodTextAnswer);
    }
}
