/*
 * Pairs a module type with its unread count as primitive ints, so both read as 0 when never set
 * and neither is range-checked.
 */
package com.library.model.entity;

/**
 * 首页各模块未读消息数
 */
public class UnReadMsgObj {
    private int moduleType;
    private int unreadMessageCount;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
