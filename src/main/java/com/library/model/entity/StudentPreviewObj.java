/*
 * Stores four strings describing a student and when they finished, with plain getters and setters
 * and no validation.
 */
package com.library.model.entity;

/**
 * 预习完成情况中的学生
 */
public class StudentPreviewObj {
    private String userId;
    private String name;
    private String avatar;
    /**
     * Stored as given; no date parsing happens here, so the format depends entirely on whoever
     * sets it.
     */
    private String finishTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}
