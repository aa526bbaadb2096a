/*
 * Mutable record of one question entry: string fields plus an int type and an isShow flag, each
 * with a getter and setter. It implements Android's Parcelable, so a TopicObj or an array of them
 * can travel in a Parcel. writeToParcel writes the twelve fields in a fixed order, and CREATOR
 * rebuilds an object through the Parcel constructor, which reads them back in that same order.
 * Equality looks only at paperId and paperLibId, so list lookups treat entries that share those
 * two ids as the same.
 */
package com.jalrolix.telmedex.api.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 试卷试题
 */

public class TopicObj implements Parcelable {

    /**
     * fzPaperAnswer : A
     * fzPaperJiexi :
     * fzPaperTitle : <p style="text-align:left;">sadasdsadasdsadasdasdsadasfffffffffffffffffffff sadsadsadasdsadasf</p>
     * paperId : 9815d15075ef493c922f8d228cf12aa0
     * paperLibId : 8de7c3e423da4067aef0aee099bc79b6
     * paperType : 1
     * qstDificulty : 1.0
     * qstKey : e8d088361b1f4bd8be1c08f2d4d64ae7
     * qstType : 3
     * score : 1.0
     */
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    private String paperId;
    private String paperLibId;
    /**
     * The only int field: it goes through writeInt and readInt, while every other field uses
     * writeString and readString.
     */
    private int paperType;
    private String qstDificulty;
    private String qstKey;
    private String qstType;
    private String score;
    private String qstKeyId;
    /**
     * The "0" initializer runs before the body of the only constructor, which then replaces it
     * with the string read from the Parcel, null included.
     */
    private String isShow = "0";  //是否显示


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so moving one line here or there puts values into the wrong fields and misaligns
     * every read after it.
     */
    public TopicObj(Parcel in) {
        this.fzPaperAnswer = in.readString();
        this.fzPaperJiexi = in.readString();
        this.fzPaperTitle = in.readString();
        this.paperId = in.readString();
        this.paperLibId = in.readString();
        this.paperType = in.readInt();
        this.qstDificulty = in.readString();
        this.qstKey = in.readString();
        this.qstType = in.readString();
        this.score = in.readString();
        this.qstKeyId = in.readString();
        this.isShow = in.readString();
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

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

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getQstDificulty() {
        return qstDificulty;
    }

    public void setQstDificulty(String qstDificulty) {
        this.qstDificulty = qstDificulty;
    }

    public String getQstKey() {
        return qstKey;
    }

    public void setQstKey(String qstKey) {
        this.qstKey = qstKey;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQstKeyId() {
        return qstKeyId;
    }

    public void setQstKeyId(String qstKeyId) {
        this.qstKeyId = qstKeyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the format that the Parcel constructor reads back, so a new field must go at
     * the same position in both methods; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fzPaperAnswer);
        dest.writeString(this.fzPaperJiexi);
        dest.writeString(this.fzPaperTitle);
        dest.writeString(this.paperId);
        dest.writeString(this.paperLibId);
        dest.writeInt(this.paperType);
        dest.writeString(this.qstDificulty);
        dest.writeString(this.qstKey);
        dest.writeString(this.qstType);
        dest.writeString(this.score);
        dest.writeString(this.qstKeyId);
        dest.writeString(this.isShow);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<TopicObj> CREATOR = new Parcelable.Creator<TopicObj>() {
        @Override
        public TopicObj createFromParcel(Parcel in) {
            return new TopicObj(in);
        }

        @Override
        public TopicObj[] newArray(int size) {
            return new TopicObj[size];
        }
    };

    /**
     * Two objects are equal when both paperId and paperLibId match under TextUtils.equals, which
     * also counts two nulls as equal. All other fields are ignored, so entries with paperId "a"
     * and paperLibId null equal each other whatever their answers or scores. A non-TopicObj
     * argument, including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TopicObj) {
            TopicObj other = (TopicObj) obj;
            return TextUtils.equals(other.paperId, paperId) && TextUtils.equals(other.paperLibId, paperLibId);
        }
        return false;
    }
}
