/*
 * Pairs BaseObj with a data list of TestOnLine entries, null until setData runs.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.TestOnLine;

import java.util.List;

public class TestOnlineData extends BaseObj {

    private List<TestOnLine> data;

    public List<TestOnLine> getData() {
        return data;
    }

    public void setData(List<TestOnLine> data) {
        this.data = data;
    }
}
