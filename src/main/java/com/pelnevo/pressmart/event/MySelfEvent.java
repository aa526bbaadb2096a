/*
 * Carries one action string for a data refresh. The constants name the known actions, but the
 * constructor accepts any string without checking it.
 */
package com.pelnevo.pressmart.event;

/**
 *  数据刷新通知
 */
public class MySelfEvent {
    /*电子图书归还*/
    public static final String ACTION_BOOK_RETURN = "电子图书归还";
    /*电子图书续借*/
    public static final String ACTION_BOOK_XUJIE = "电子图书续借";
    /*切换到我的书橱*/
    public static final String ACTION_CHANGE_MYSHELF = "切换到我的书橱";
    /*我的书橱刷新*/
    public static final String ACTION_MYSHELF_REFRESH = "我的书橱刷新";
    /*书籍批量删除*/
    public static final String ACTION_BATCH_DELETE = "书籍批量删除";

    private String action;

    public MySelfEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
