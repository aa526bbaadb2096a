/*
 * Holds one student's ranking entry: record id, job id, rank, a float right rate, name, avatar, a
 * string score rate and user id. It is Parcelable: writeToParcel writes the eight fields in
 * declaration order and the Parcel constructor reads them back in that same order, so adding or
 * moving a field means editing both together.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankStudentBean implements Parcelable {

    private String id;
    private String jobid;
    private int ranking;
    /**
     * Numeric rate kept beside the text scoreRightRate; the two are stored separately and nothing
     * here converts one into the other.
     */
    private float rightRate;
    private String truename;
    private String headpicture;
    private String scoreRightRate;
    private String userid;

    /**
     * Sets every field; no default constructor exists, so instances come from this constructor or
     * from CREATOR.
     */
    public RankStudentBean(String id, String jobid, int ranking, float rightRate, String truename, String headpicture, String scoreRightRate, String userid) {
        this.id = id;
        this.jobid = jobid;
        this.ranking = ranking;
        this.rightRate = rightRate;
        this.truename = truename;
        this.headpicture = headpicture;
        this.scoreRightRate = scoreRightRate;
        this.userid = userid;
    }

    /**
     * The sequence is string, string, int, float, then four strings; reading a type out of turn
     * misaligns everything that follows.
     */
    protected RankStudentBean(Parcel in) {
        id = in.readString();
        jobid = in.readString();
        ranking = in.readInt();
        rightRate = in.readFloat();
        truename = in.readString();
        headpicture = in.readString();
        scoreRightRate = in.readString();
        userid = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<RankStudentBean> CREATOR = new Creator<RankStudentBean>() {
        @Override
        public RankStudentBean createFromParcel(Parcel in) {
            return new RankStudentBean(in);
        }

        @Override
        public RankStudentBean[] newArray(int size) {
            return new RankStudentBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public float getRightRate() {
        return rightRate;
    }

    public void setRightRate(float rightRate) {
        this.rightRate = rightRate;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public void setHeadpicture(String headpicture) {
        this.headpicture = headpicture;
    }

    public String getScoreRightRate() {
        return scoreRightRate;
    }

    public void setScoreRightRate(String scoreRightRate) {
        this.scoreRightRate = scoreRightRate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(jobid);
        // ranking and rightRate are primitives and are always written; the string fields may be
        // null, and writeString records that.
        dest.writeInt(ranking);
        dest.writeFloat(rightRate);
        dest.writeString(truename);
        dest.writeString(headpicture);
        dest.writeString(scoreRightRate);
        dest.writeString(userid);
    }
}
