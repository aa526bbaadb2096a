/*
 * Holds one student shown in a comment: a user id, a real name and an avatar string, each with a
 * getter and a setter and each null until set.
 */
package com.jalrolix.telmedex.base.model;

/**
 * 评语里的学生
 */
public class StudentInfo {

    private String userId;
    private String trueName;
    private String avatar;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
