/*
 * Carries a single AcitionsObj as the data payload on top of BaseResponse; it stays null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.AcitionsObj;

public class ActionDetailResponse extends BaseResponse {

    private AcitionsObj data;

    public AcitionsObj getData() {
        return data;
    }

    public void setData(AcitionsObj data) {
        this.data = data;
    }
}
