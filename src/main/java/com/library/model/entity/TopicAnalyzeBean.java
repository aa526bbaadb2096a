package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicAnalyzeBean implements Parcelable{

    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;


    /**
     * The three strings are read in the order writeToParcel writes them.
     */
    protected TopicAnalyzeBean(Parcel in) {
        fzPaperAnswer = in.readString();
        fzPaperJiexi = in.readString();
        fzPaperTitle = in.readString();
    }

    public static final Creator<TopicAnalyzeBean> CREATOR = new Creator<TopicAnalyzeBean>() {
        @Override
        public TopicAnalyzeBean createFromParcel(Parcel in) {
            return new TopicAnalyzeBean(in);
        }

        @Override
        public TopicAnalyzeBean[] newArray(int size) {
            return new TopicAnalyzeBean[size];
        }
    };

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * isShow is never written to or read from the Parcel, so an unparcelled copy always starts
     * with isShow false, whatever the sender held. The initializer still runs in the Parcel
     * constructor even though the field is declared below it.
     */
    private boolean isShow = false;

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fzPaperAnswer);
        dest.writeString(fzPaperJiexi);
        dest.writeString(fzPaperTitle);
    }
}
