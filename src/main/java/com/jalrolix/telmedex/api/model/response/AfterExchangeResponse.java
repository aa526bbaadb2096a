/*
 * BaseResponse subclass carrying a single AfterExchangeObj payload in data, set through the
 * constructor or the setter.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.AfterExchangeObj;
import com.library.model.base.BaseResponse;

public class AfterExchangeResponse extends BaseResponse{
    public AfterExchangeResponse(AfterExchangeObj data) {
        this.data = data;
    }
    public AfterExchangeObj getData() {
        return data;
    }

    public void setData(AfterExchangeObj data) {
        this.data = data;
    }

    private AfterExchangeObj data;
}
