/*
 * Extends BaseResponse with a data list of SchedulerObj entries, which stays null until setData
 * assigns it.
 */
package com.library.model.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

public class SchedulerResponse extends BaseResponse {

    private List<SchedulerObj> data;

    public List<SchedulerObj> getData() {
        return data;
    }

    public void setData(List<SchedulerObj> data) {
        this.data = data;
    }
}
