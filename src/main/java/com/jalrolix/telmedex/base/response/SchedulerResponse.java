/*
 * Response type whose payload is a list of SchedulerObj. It has only the default constructor, so
 * the list stays null until setData assigns it.
 */
package com.jalrolix.telmedex.base.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SchedulerObj;

import java.util.List;

/**
 * 课表信息
 */

public class SchedulerResponse extends BaseResponse {
    private List<SchedulerObj> data;

    public List<SchedulerObj> getData() {
        return data;
    }

    public void setData(List<SchedulerObj> data) {
        this.data = data;
    }

}
