/*
 * Carries a list of TestObj questions in its data field, alongside whatever BaseObj provides.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import com.library.okhttp.entity.BaseObj;

import java.util.List;

public class TestTopicData  extends BaseObj{

    /**
     * This field is null until set. TestTopicAdapter.setNewData turns a null list into an empty
     * one.
     */
    private List<TestObj> data;

    public List<TestObj> getData() {
        return data;
    }

    public void setData(List<TestObj> data) {
        this.data = data;
    }
}
