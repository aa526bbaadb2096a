/*
 * Response type carrying one NewVersionObj payload. The payload is supplied at construction and
 * exposed through a getter and setter, with the shared response fields inherited from
 * BaseResponse.
 */
package com.jalrolix.telmedex.base.response;

import com.jalrolix.telmedex.base.model.NewVersionObj;
import com.library.model.base.BaseResponse;

/**
 * 获取版本信息
 */

public class NewVersionResponse extends BaseResponse {
    NewVersionObj data;

    public NewVersionObj getData() {
        return data;
    }

    public void setData(NewVersionObj data) {
        this.data = data;
    }

    public NewVersionResponse(NewVersionObj data) {
        this.data = data;
    }

}
