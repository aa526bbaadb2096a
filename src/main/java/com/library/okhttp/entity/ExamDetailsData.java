/*
 * Adds to BaseObj a single ExamDetails object as data, null until it is set.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.ExamDetails;

public class ExamDetailsData extends BaseObj {

    private ExamDetails data;

    public ExamDetails getData() {
        return data;
    }

    public void setData(ExamDetails data) {
        this.data = data;
    }
}
