/*
 * Holds a list of ClassNoticeObj under notifications, together with a year string, on top of
 * BaseResponse; unlike the other response classes here, it has no data field.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class BulletinListInfoResponse extends BaseResponse {

    /**
     * Declared as ArrayList rather than List, so the setter only accepts an ArrayList.
     */
    private ArrayList<ClassNoticeObj>
            notifications;

    private String year;

    public ArrayList<ClassNoticeObj> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<ClassNoticeObj> notifications) {
        this.notifications = notifications;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
