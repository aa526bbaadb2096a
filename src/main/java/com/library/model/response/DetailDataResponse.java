/*
 * Carries one FlippedDetailObj as the data payload on top of BaseResponse; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.FlippedDetailObj;

public class DetailDataResponse extends BaseResponse {
    private FlippedDetailObj data;

    public FlippedDetailObj getData() {
        return data;
    }

    public void setData(FlippedDetailObj data) {
        this.data = data;
    }

}
