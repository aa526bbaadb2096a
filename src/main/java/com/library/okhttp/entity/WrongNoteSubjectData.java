/*
 * Pairs BaseObj with a data list of WrongNoteSubject, null until setData assigns it.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.WrongNoteSubject;

import java.util.List;

public class WrongNoteSubjectData extends BaseObj {
    private List<WrongNoteSubject> data;

    public List<WrongNoteSubject> getData() {
        return data;
    }

    public void setData(List<WrongNoteSubject> data) {
        this.data = data;
    }
}
