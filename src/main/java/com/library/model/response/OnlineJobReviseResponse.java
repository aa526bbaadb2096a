/*
 * Response wrapper carrying one OnlineJobReviseList as data; with no declared constructor, data is
 * null until setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineJobReviseList;

/**
 * 在线作业批改
 */

public class OnlineJobReviseResponse extends BaseResponse{
    private OnlineJobReviseList data;

    public OnlineJobReviseList getData() {
        return data;
    }

    public void setData(OnlineJobReviseList data) {
        this.data = data;
    }
}
