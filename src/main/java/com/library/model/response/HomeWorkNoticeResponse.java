/*
 * Response wrapper holding a list of WorkNoticeObj items; no constructor is declared, so data
 * starts null and is set via setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.WorkNoticeObj;

import java.util.List;

/**
 * 作业提醒列表
 */

public class HomeWorkNoticeResponse extends BaseResponse{

    private List<WorkNoticeObj> data;

    public List<WorkNoticeObj> getData() {
        return data;
    }

    public void setData(List<WorkNoticeObj> data) {
        this.data = data;
    }
}
