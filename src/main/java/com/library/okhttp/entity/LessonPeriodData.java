/*
 * Pairs BaseObj with a data list of LessonPeriods; getData returns null until the list is set.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.LessonPeriods;

import java.util.List;

public class LessonPeriodData extends BaseObj {

    private List<LessonPeriods> data;

    public List<LessonPeriods> getData() {
        return data;
    }

    public void setData(List<LessonPeriods> data) {
        this.data = data;
    }
}
