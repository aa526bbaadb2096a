/*
 * Pairs a type code with its unread count. Both are ints and read as 0 if they were never set.
 */
package com.library.model.entity;

/**
 * 校园文化各栏目未读消息数
 */
public class CampuscultureUnreadMessageObj {
    private int type;
    private int unreadMessageCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
