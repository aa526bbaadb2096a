/*
 * Plain holder for paging information: the current page index, the page size and the total item
 * count. All three are ints with no range checks, so any field the server leaves out reads as 0.
 */
package com.library.model.response;

/**
 * 分页信息
 */
public class Pagination {
    private int pageIndex;
    private int pageSize;
    private int totalCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
