/*
 * Response type wrapping one VerifyObj payload on top of BaseResponse. The constructor sets the
 * payload, and the getter and setter read or replace it afterwards.
 */
package com.jalrolix.telmedex.base.response;

import com.jalrolix.telmedex.base.model.VerifyObj;
import com.library.model.base.BaseResponse;

/**
 * 验证用户信息
 */

public class VerifyResponse extends BaseResponse {

    public VerifyResponse(VerifyObj data) {
        this.data = data;
    }

    private VerifyObj data;

    public VerifyObj getData() {
        return data;
    }

    public void setData(VerifyObj data) {
        this.data = data;
    }
}
