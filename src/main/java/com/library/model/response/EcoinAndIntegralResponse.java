/*
 * Response wrapper that adds a single EcoinAndIntegralObj payload to BaseResponse; the constructor
 * and setData both write the same field, and getData returns it as stored.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.EcoinAndIntegralObj;

/**
 * 乐币和积分
 */

public class EcoinAndIntegralResponse extends BaseResponse {
    EcoinAndIntegralObj data;

    public EcoinAndIntegralResponse(EcoinAndIntegralObj mData){
        this.data = mData;
    }

    public EcoinAndIntegralObj getData() {
        return data;
    }

    public void setData(EcoinAndIntegralObj data) {
        this.data = data;
    }
}
