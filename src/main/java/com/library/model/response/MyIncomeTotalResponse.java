/*
 * Response whose data holds the total income as a single string, alongside the status fields
 * inherited from BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 我的收益：总收益
 */
public class MyIncomeTotalResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
