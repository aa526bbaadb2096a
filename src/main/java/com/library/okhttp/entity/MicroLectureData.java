/*
 * Pairs BaseObj with a data list of MicroLecture, the list form of MicroData.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.MicroLecture;

import java.util.List;

public class MicroLectureData extends BaseObj {

    private List<MicroLecture> data;

    public List<MicroLecture> getData() {
        return data;
    }

    public void setData(List<MicroLecture> data) {
        this.data = data;
    }
}
