/*
 * Adds to BaseObj a single WrongNotes object as data, null until it is set.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.WrongNotes;

public class WrongNoteData extends BaseObj {

    private WrongNotes data;

    public WrongNotes getData() {
        return data;
    }

    public void setData(WrongNotes data) {
        this.data = data;
    }
}
