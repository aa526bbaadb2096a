/*
 * BaseResponse subclass whose data field holds a single JobDetailListObj, not a list; it is null
 * until set.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.JobDetailListObj;
import com.library.model.base.BaseResponse;

/**
* 描述:作业详情
*/
public class JobDetailResponse extends BaseResponse{
    public JobDetailListObj getData() {
        return data;
    }

    public void setData(JobDetailListObj data) {
        this.data = data;
    }

    private JobDetailListObj data;
}
