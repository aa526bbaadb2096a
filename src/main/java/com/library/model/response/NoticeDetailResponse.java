/*
 * Response wrapper that carries one NoticeDetailObj as data, supplied to the constructor or
 * replaced later through setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.NoticeDetailObj;

public class NoticeDetailResponse extends BaseResponse {

    NoticeDetailObj data;

    public NoticeDetailObj getData() {
        return data;
    }

    public void setData(NoticeDetailObj data) {
        this.data = data;
    }

    public NoticeDetailResponse(NoticeDetailObj data) {
        this.data = data;
    }
}
