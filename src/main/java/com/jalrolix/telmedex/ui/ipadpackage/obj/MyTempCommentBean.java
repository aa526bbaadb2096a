/*
 * Holds one chosen student for a comment as three plain string fields with getters and setters.
 * Nothing is validated, so any field may be null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

/**
 * 添加评语时已选择的一名学生：id、姓名、头像
 */
public class MyTempCommentBean {
    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
