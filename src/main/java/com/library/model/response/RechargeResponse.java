/*
 * Wraps one RechargeObj as data on top of BaseResponse; the sole constructor takes that object, so
 * no no-argument constructor exists.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.RechargeObj;

/**
 * 充值记录实体
 */
public class RechargeResponse extends BaseResponse {

    RechargeObj data;

    public RechargeObj getData() {
        return data;
    }

    public void setData(RechargeObj data) {
        this.data = data;
    }

    public RechargeResponse(RechargeObj data) {
        this.data = data;
    }
}
