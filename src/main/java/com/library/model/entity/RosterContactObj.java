/*
 * Carries one roster contact as fourteen string fields and an integer user type, and moves between
 * Android components as a Parcelable. The strings cover ids, a picture path, a phone number, a job
 * post, a subject, a name, and class and school codes. The only constructor rebuilds an instance
 * from a Parcel, reached through CREATOR. It reads the fields in the same sequence writeToParcel
 * emits them, so those two methods must be edited together. Every other member is a plain getter
 * or setter.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class RosterContactObj implements Parcelable {
    //联系人ID
    private String contactId;
    //头像路径
    private String headPicture;
    //用户ID
    private String id;
    //是否是班主任
    private String isHeaderTeacher;
    //职位名称
    private String jobPostionName;
    //职位ID
    private String jobPosttionId;
    //层级状态
    private String levelStatus;
    //电话号码
    private String phoneNumber;
    //科目名称
    private String subjectName;
    //用户姓名
    private String timeUserName;
    //班级id
    private String yunClassId;
    //学校编码
    private String yunSchoolCode;
    //学校ID
    private String yunSchoolId;
    //云平台用户ID
    private String yunUserId;
    //用户类型
    private int yunUserType;

    /**
     * Reads fourteen strings and then one int, in exactly the order writeToParcel writes them. A
     * field moved or added on only one side makes each later read pick up the wrong value. A
     * string read where the int was written would misalign everything after it.
     */
    protected RosterContactObj(Parcel in) {
        contactId = in.readString();
        headPicture = in.readString();
        id = in.readString();
        isHeaderTeacher = in.readString();
        jobPostionName = in.readString();
        jobPosttionId = in.readString();
        levelStatus = in.readString();
        phoneNumber = in.readString();
        subjectName = in.readString();
        timeUserName = in.readString();
        yunClassId = in.readString();
        yunSchoolCode = in.readString();
        yunSchoolId = in.readString();
        yunUserId = in.readString();
        // Read last with readInt because writeToParcel writes it last with writeInt.
        yunUserType = in.readInt();
    }

    /**
     * Android calls this creator when unparceling. Each instance is built through the protected
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<RosterContactObj> CREATOR = new Creator<RosterContactObj>() {
        @Override
        public RosterContactObj createFromParcel(Parcel in) {
            return new RosterContactObj(in);
        }

        @Override
        public RosterContactObj[] newArray(int size) {
            return new RosterContactObj[size];
        }
    };

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHeaderTeacher() {
        return isHeaderTeacher;
    }

    public void setIsHeaderTeacher(String isHeaderTeacher) {
        this.isHeaderTeacher = isHeaderTeacher;
    }

    public String getJobPostionName() {
        return jobPostionName;
    }

    public void setJobPostionName(String jobPostionName) {
        this.jobPostionName = jobPostionName;
    }

    public String getJobPosttionId() {
        return jobPosttionId;
    }

    public void setJobPosttionId(String jobPosttionId) {
        this.jobPosttionId = jobPosttionId;
    }

    public String getLevelStatus() {
        return levelStatus;
    }

    public void setLevelStatus(String levelStatus) {
        this.levelStatus = levelStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTimeUserName() {
        return timeUserName;
    }

    public void setTimeUserName(String timeUserName) {
        this.timeUserName = timeUserName;
    }

    public String getYunClassId() {
        return yunClassId;
    }

    public void setYunClassId(String yunClassId) {
        this.yunClassId = yunClassId;
    }

    public String getYunSchoolCode() {
        return yunSchoolCode;
    }

    public void setYunSchoolCode(String yunSchoolCode) {
        this.yunSchoolCode = yunSchoolCode;
    }

    public String getYunSchoolId() {
        return yunSchoolId;
    }

    public void setYunSchoolId(String yunSchoolId) {
        this.yunSchoolId = yunSchoolId;
    }

    public String getYunUserId() {
        return yunUserId;
    }

    public void setYunUserId(String yunUserId) {
        this.yunUserId = yunUserId;
    }

    public int getYunUserType() {
        return yunUserType;
    }

    public void setYunUserType(int yunUserType) {
        this.yunUserType = yunUserType;
    }

    /**
     * Returns 0 since the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in declaration order via writeString, which tolerates null, then the int
     * type last. The Parcel constructor relies on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contactId);
        parcel.writeString(headPicture);
        parcel.writeString(id);
        parcel.writeString(isHeaderTeacher);
        parcel.writeString(jobPostionName);
        parcel.writeString(jobPosttionId);
        parcel.writeString(levelStatus);
        parcel.writeString(phoneNumber);
        parcel.writeString(subjectName);
        parcel.writeString(timeUserName);
        parcel.writeString(yunClassId);
        parcel.writeString(yunSchoolCode);
        parcel.writeString(yunSchoolId);
        parcel.writeString(yunUserId);
        // Must stay the final write to match the readInt at the end of the Parcel constructor.
        parcel.writeInt(yunUserType);
    }
}
