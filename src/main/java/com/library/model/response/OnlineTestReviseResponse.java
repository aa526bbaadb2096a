/*
 * Response wrapper carrying one OnlineTestReviseBean as data, null until setData because the class
 * declares no constructor.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineTestReviseBean;

/**
 * 在线测试批改
 */

public class OnlineTestReviseResponse extends BaseResponse{
    private OnlineTestReviseBean data;

    public OnlineTestReviseBean getData() {
        return data;
    }

    public void setData(OnlineTestReviseBean data) {
        this.data = data;
    }
}
