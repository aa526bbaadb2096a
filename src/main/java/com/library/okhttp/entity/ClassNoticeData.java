/*
 * Pairs BaseObj with a data list of ClassNotices, set through the constructor or setData.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.ClassNotices;

import java.util.List;

public class ClassNoticeData extends BaseObj {

    private List<ClassNotices> data;

    public List<ClassNotices> getData() {
        return data;
    }

    public void setData(List<ClassNotices> data) {
        this.data = data;
    }

    public ClassNoticeData(List<ClassNotices> data) {
        this.data = data;
    }
}
