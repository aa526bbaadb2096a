/*
 * Adds to BaseObj one LearnNote as data, null until setData runs.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.LearnNote;

public class LearnNoteData extends BaseObj {

    private LearnNote data;

    public LearnNote getData() {
        return data;
    }

    public void setData(LearnNote data) {
        this.data = data;
    }
}
