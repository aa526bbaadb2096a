/*
 * BaseResponse subclass carrying one ReportDataObj in data; getData returns null until setData is
 * called.
 */
package com.jalrolix.telmedex.api.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ReportDataObj;

/**
 * 联系情况报告
 */

public class ReportDataResponse extends BaseResponse {
    private ReportDataObj data;

    public ReportDataObj getData() {
        return data;
    }

    public void setData(ReportDataObj data) {
        this.data = data;
    }
}
