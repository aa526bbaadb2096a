/*
 * Teacher contact record of eight String fields, built either from a full-argument constructor or
 * from a Parcel. There is no no-argument constructor, so a new instance needs every value up
 * front, though any of them may be null. writeToParcel and the protected Parcel constructor walk
 * the fields in the same fixed order, and CREATOR connects that constructor to the platform. No
 * equals or hashCode is declared, so two contacts are equal only when they are the same object.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人（老师）
 */
public class ContactObj implements Parcelable {

    /**
     * contactId and id are separate fields; the code sets and reads them independently and derives
     * neither from the other.
     */
    private String contactId;
    private String headPicture;
    /**
     * Flags and levels are kept as raw Strings, so callers compare text instead of booleans or
     * numbers.
     */
    private String isHeaderTeacher;
    private String subjectName;
    private String levelStatus;
    private String id;
    private String phoneNumber;
    private String timeUserName;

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

    public String getIsHeaderTeacher() {
        return isHeaderTeacher;
    }

    public void setIsHeaderTeacher(String isHeaderTeacher) {
        this.isHeaderTeacher = isHeaderTeacher;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getLevelStatus() {
        return levelStatus;
    }

    public void setLevelStatus(String levelStatus) {
        this.levelStatus = levelStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTimeUserName() {
        return timeUserName;
    }

    public void setTimeUserName(String timeUserName) {
        this.timeUserName = timeUserName;
    }

    /**
     * Arguments are assigned in the same order as the fields are declared and parceled, which
     * makes a positional mix-up easy to spot.
     */
    public ContactObj(String contactId, String headPicture, String isHeaderTeacher, String subjectName, String levelStatus, String id, String phoneNumber, String timeUserName) {
        this.contactId = contactId;
        this.headPicture = headPicture;
        this.isHeaderTeacher = isHeaderTeacher;
        this.subjectName = subjectName;
        this.levelStatus = levelStatus;
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.timeUserName = timeUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: contactId, headPicture, isHeaderTeacher, subjectName, levelStatus, id, phoneNumber,
     * timeUserName. The Parcel constructor reads in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactId);
        dest.writeString(this.headPicture);
        dest.writeString(this.isHeaderTeacher);
        dest.writeString(this.subjectName);
        dest.writeString(this.levelStatus);
        dest.writeString(this.id);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.timeUserName);
    }

    /**
     * Must read exactly as writeToParcel writes; since all eight fields are Strings, a swap would
     * go unnoticed at runtime and quietly put values in the wrong fields.
     */
    protected ContactObj(Parcel in) {
        this.contactId = in.readString();
        this.headPicture = in.readString();
        this.isHeaderTeacher = in.readString();
        this.subjectName = in.readString();
        this.levelStatus = in.readString();
        this.id = in.readString();
        this.phoneNumber = in.readString();
        this.timeUserName = in.readString();
    }

    /**
     * Rebuilds contacts through the protected Parcel constructor and creates arrays of them.
     */
    public static final Parcelable.Creator<ContactObj> CREATOR = new Parcelable.Creator<ContactObj>() {
        @Override
        public ContactObj createFromParcel(Parcel source) {
            return new ContactObj(source);
        }

        @Override
        public ContactObj[] newArray(int size) {
            return new ContactObj[size];
        }
    };
}
