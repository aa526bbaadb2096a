/*
 * Data holder for one class notice: its id, title, content, date string, an int read flag, a list
 * of image strings and the class id.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.util.List;

/**
 * 班级通知
 */
public class ClassNoticeObj {

    private String id;
    private String noticeTitle;
    private String noticeContent;
    private String noticeDate;
    /**
     * isRead is the only status field with a setter; its int codes are not defined in this class,
     * and it reads 0 when unset.
     */
    private int isRead;
    /**
     * Null when never filled; getImages returns this list itself, not a copy, so changes to it
     * change the notice.
     */
    private List<String> images;
    private String realclassId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<String> getImages() {
        return images;
    }

    public String getRealclassId() {
        return realclassId;
    }

    public void setRealclassId(String realclassId) {
        this.realclassId = realclassId;
    }
}
