/*
 * Comment summary with a content title, a teacher name and a comment time, all kept as Strings
 * with no parsing or validation.
 */
package com.library.model.entity;

import com.library.model.base.BaseObj;

public class ChildrenCommentObj extends BaseObj {

    private String contentTitle;
    private String teacherName;
    private String commentTime;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
