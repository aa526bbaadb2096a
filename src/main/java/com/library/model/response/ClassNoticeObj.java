/*
 * Holds a notice's id, title, content, date, read flag, image list and realclassId with plain
 * accessors and no logic.
 */
package com.library.model.response;

import java.util.List;

/**
 * 班级公告
 */
public class ClassNoticeObj {
    private String id;
    private String noticeTitle;
    private String noticeContent;
    private String noticeDate;
    /**
     * Stored as an int rather than a boolean; the class gives no meaning to its values, and an
     * unset field reads as 0.
     */
    private int isRead;
    /**
     * Kept and returned by reference, not copied; may be null when no list was set, so callers
     * need to check before iterating.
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

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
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

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getRealclassId() {
        return realclassId;
    }

    public void setRealclassId(String realclassId) {
        this.realclassId = realclassId;
    }
}
