/*
 * Response wrapper carrying one OnlineJobList as its data, filled through setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineJobList;

public class OnlineJobResponse extends BaseResponse {


    private OnlineJobList data;

    public OnlineJobList getData() {
        return data;
    }

    public void setData(OnlineJobList data) {
        this.data = data;
    }
}
