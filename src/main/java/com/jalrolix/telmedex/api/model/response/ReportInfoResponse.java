/*
 * BaseResponse subclass carrying one ReportInfoObj in data; it is null until setData is called.
 */
package com.jalrolix.telmedex.api.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ReportInfoObj;

public class ReportInfoResponse extends BaseResponse {
    private ReportInfoObj data;

    public ReportInfoObj getData() {
        return data;
    }

    public void setData(ReportInfoObj data) {
        this.data = data;
    }
}
