/*
 * Response wrapper carrying one OnlineDetailTeachData as data, set only through setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

public class OnlineDetailTechResponse extends BaseResponse {


    private OnlineDetailTeachData data;

    public OnlineDetailTeachData getData() {
        return data;
    }

    public void setData(OnlineDetailTeachData data) {
        this.data = data;
    }
}
