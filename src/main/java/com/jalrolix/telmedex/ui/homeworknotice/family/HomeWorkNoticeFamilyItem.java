/*
 * Holds the work notices published under one publish time and implements Parcelable, writing the
 * list and then the string and reading them back in that same order. Two getter and setter pairs,
 * getWorkNoticeObjList and getWorkNotices, read and write the same workNotices field.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.entity.WorkNoticeObj;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkNoticeFamilyItem implements Parcelable {
    private List<WorkNoticeObj> workNotices;


    private String publishTime;

    /**
     * Same field as getWorkNotices.
     */
    public List<WorkNoticeObj> getWorkNoticeObjList() {
        return workNotices;
    }

    public void setWorkNoticeObjList(List<WorkNoticeObj> workNoticeObjList) {
        this.workNotices = workNoticeObjList;
    }

    public HomeWorkNoticeFamilyItem(List<WorkNoticeObj> workNotices, String publishTime) {

        this.workNotices = workNotices;
        this.publishTime = publishTime;
    }


    public List<WorkNoticeObj> getWorkNotices() {
        return workNotices;
    }

    public void setWorkNotices(List<WorkNoticeObj> workNotices) {
        this.workNotices = workNotices;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below, or publishTime would be read
        // from the list's bytes.
        dest.writeList(workNotices);
        dest.writeString(publishTime);
    }

    public static final Creator<HomeWorkNoticeFamilyItem> CREATOR = new Creator<HomeWorkNoticeFamilyItem>() {
        @Override
        public HomeWorkNoticeFamilyItem createFromParcel(Parcel source) {
            return new HomeWorkNoticeFamilyItem(source);
        }

        @Override
        public HomeWorkNoticeFamilyItem[] newArray(int size) {
            return new HomeWorkNoticeFamilyItem[size];
        }
    };

    protected HomeWorkNoticeFamilyItem(Parcel in) {
        this.workNotices = new ArrayList<>();
        // readList appends into a fresh ArrayList and uses WorkNoticeObj's class loader to rebuild
        // the elements, so a list written as null comes back empty.
        in.readList(this.workNotices, WorkNoticeObj.class.getClassLoader());
        this.publishTime = in.readString();
    }
}
