/*
 * Represents one student in a revision list, with ids, name, modify status, head picture and
 * commit time, all as strings. Instances travel across Parcels through writeToParcel and the
 * Parcel constructor, which use the same six-field order. equals treats two beans as the same
 * student when their userJobId and userId match, so list lookups such as contains or indexOf can
 * find a student regardless of the other fields.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CorrectStudentReviseBean implements Parcelable {

    private String userJobId;
    private String userId;
    private String trueName;
    private String modifyStatus;
    private String headPic;
    private String commitTime;

    public CorrectStudentReviseBean() {
    }

    /**
     * The read order must stay identical to writeToParcel: userJobId, userId, trueName,
     * modifyStatus, headPic, commitTime.
     */
    protected CorrectStudentReviseBean(Parcel in) {
        userJobId = in.readString();
        userId = in.readString();
        trueName = in.readString();
        modifyStatus = in.readString();
        headPic = in.readString();
        commitTime = in.readString();
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userJobId);
        dest.writeString(userId);
        dest.writeString(trueName);
        dest.writeString(modifyStatus);
        dest.writeString(headPic);
        dest.writeString(commitTime);
    }

    /**
     * Compares only userJobId and userId using TextUtils.equals, so two nulls count as equal.
     * Name, status, picture and time are ignored. For example, beans with ids job1/u1 and job1/u1
     * are equal even if their trueName values differ, while job1/u1 and job1/u2 are not. A null
     * argument or an object of another type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CorrectStudentReviseBean){
            CorrectStudentReviseBean correctStudentReviseBean = (CorrectStudentReviseBean) obj;
            if (TextUtils.equals(correctStudentReviseBean.userJobId,userJobId) && TextUtils.equals(correctStudentReviseBean.userId,userId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds beans through the protected Parcel constructor; newArray allocates an array of
     * nulls.
     */
    public static final Creator<CorrectStudentReviseBean> CREATOR = new Creator<CorrectStudentReviseBean>() {
        @Override
        public CorrectStudentReviseBean createFromParcel(Parcel in) {
            return new CorrectStudentReviseBean(in);
        }

        @Override
        public CorrectStudentReviseBean[] newArray(int size) {
            return new CorrectStudentReviseBean[size];
        }
    };
}
