/*
 * Carries one ContractItem as the data payload on top of BaseResponse; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ContractItem;

public class ContractResponse extends BaseResponse {
    private ContractItem data;

    public ContractItem getData() {
        return data;
    }

    public void setData(ContractItem data) {
        this.data = data;
    }

}
