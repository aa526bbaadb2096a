/*
 * Pairs BaseObj with a data list of GradeDetailObj, a type from the model.entity package rather
 * than okhttp.model.
 */
package com.library.okhttp.entity;

import com.library.model.entity.GradeDetailObj;

import java.util.List;

public class StudentGradeData extends BaseObj {

    private List<GradeDetailObj> data;

    public List<GradeDetailObj> getData() {
        return data;
    }

    public void setData(List<GradeDetailObj> data) {
        this.data = data;
    }
}
