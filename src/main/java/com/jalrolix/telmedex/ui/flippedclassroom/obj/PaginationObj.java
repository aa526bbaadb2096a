/*
 * Holds only totalPage, an int that is zero when never set.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :分页信息
 */
public class PaginationObj {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
