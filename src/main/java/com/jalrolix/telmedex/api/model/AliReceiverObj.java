/*
 * Data holder for a push message's extra map: a type string plus class, notice, activity, book and
 * borrow ids. Only type, classId and bookId have setters; the others are only read.
 */
package com.jalrolix.telmedex.api.model;

/**
 * 推送消息extraMap里的内容: type决定打开的页面
 */
public class AliReceiverObj {

    private String type;
    private String classId;
    /**
     * noticeId, activityId and borrowId have no setters here, so they stay null unless a parser
     * writes the fields directly.
     */
    private String noticeId;
    private String activityId;
    private String bookId;
    private String borrowId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBorrowId() {
        return borrowId;
    }
}
