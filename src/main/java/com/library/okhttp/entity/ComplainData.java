/*
 * Adds to BaseObj one Complains object as data, which stays null until setData runs.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.Complains;

public class ComplainData extends BaseObj {

    private Complains data;

    public Complains getData() {
        return data;
    }

    public void setData(Complains data) {
        this.data = data;
    }
}
