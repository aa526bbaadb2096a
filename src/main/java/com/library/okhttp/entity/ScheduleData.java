/*
 * Timetable response: data holds the Scheduler rows, while status and errorInfo come from BaseObj.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.Scheduler;
import java.util.List;

/**
 * 课表
 */
public class ScheduleData extends BaseObj {
    private List<Scheduler> data;

    public List<Scheduler> getData() {
        return data;
    }

    public void setData(List<Scheduler> data) {
        this.data = data;
    }
}
