/*
 * Wrapper holding a list of WrongNote entries; the list stays null until it is set.
 */
package com.library.okhttp.model;

import java.util.List;

/**
 * 错题列表
 */
public class WrongNotes {
    private List<WrongNote> list;

    public List<WrongNote> getList() {
        return list;
    }

    public void setList(List<WrongNote> list) {
        this.list = list;
    }
}
