/*
 * Response wrapper that adds one EditUserInfoObj payload to BaseResponse, set through the
 * constructor or setData and read back unchanged by getData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.EditUserInfoObj;

/**
 * 修改个人信息
 */

public class EditUserInfoResponse extends BaseResponse {
    EditUserInfoObj data;

    public EditUserInfoResponse(EditUserInfoObj mData){
        this.data = mData;
    }

    public EditUserInfoObj getData() {
        return data;
    }

    public void setData(EditUserInfoObj data) {
        this.data = data;
    }
}
