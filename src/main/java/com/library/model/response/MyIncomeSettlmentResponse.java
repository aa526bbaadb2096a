/*
 * Response wrapper carrying one MyIncomeSettlmentObj as data, with no declared constructor, so
 * data stays null until setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.MyIncomeSettlmentObj;

public class MyIncomeSettlmentResponse extends BaseResponse {
    private MyIncomeSettlmentObj data;

    public MyIncomeSettlmentObj getData() {
        return data;
    }

    public void setData(MyIncomeSettlmentObj data) {
        this.data = data;
    }
}
