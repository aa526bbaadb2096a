/*
 * Groups the ClassNotice items of one year and passes them through a Parcel. The year is written
 * first and then the list, and the Parcel constructor reads them back in that same order.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//班级通知公告的通知
public class ClassNotices implements Parcelable {
    private String year;//年
    private List<ClassNotice> notifications;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        // writeTypedList writes each element through ClassNotice.writeToParcel without its class
        // name. createTypedArrayList therefore rebuilds each element as a plain ClassNotice via
        // its CREATOR, and a null list is read back as null.
        dest.writeTypedList(this.notifications);
    }

    public ClassNotices(Parcel source) {
        this.year = source.readString();
        this.notifications = source.createTypedArrayList(ClassNotice.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<ClassNotices> CREATOR = new Creator<ClassNotices>() {
        @Override
        public ClassNotices createFromParcel(Parcel parcel) {
            return new ClassNotices(parcel);
        }

        @Override
        public ClassNotices[] newArray(int i) {
            return new ClassNotices[i];
        }
    };

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ClassNotice> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<ClassNotice> notifications) {
        this.notifications = notifications;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public ClassNotices(String year, List<ClassNotice> notifications) {
        this.year = year;
        this.notifications = notifications;
    }
}
