/*
 * Adds to BaseObj a single MicroLecture as data, unlike MicroLectureData, which holds a list.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.MicroLecture;

public class MicroData extends BaseObj {

    private MicroLecture data;

    public MicroLecture getData() {
        return data;
    }

    public void setData(MicroLecture data) {
        this.data = data;
    }
}
