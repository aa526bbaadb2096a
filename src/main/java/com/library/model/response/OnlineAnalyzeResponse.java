/*
 * Response wrapper carrying one OnlineAnalyzeDetail as data; no constructor is declared, so it is
 * filled through setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineAnalyzeDetail;

public class OnlineAnalyzeResponse extends BaseResponse {

    private OnlineAnalyzeDetail data;

    public OnlineAnalyzeDetail getData() {
        return data;
    }

    public void setData(OnlineAnalyzeDetail data) {
        this.data = data;
    }
}
