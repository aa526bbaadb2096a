/*
 * Carries one ResourceDetailObj as the data payload on top of BaseResponse; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourceDetailObj;

public class DetailResourceResponse extends BaseResponse {
    private ResourceDetailObj data;

    public ResourceDetailObj getData() {
        return data;
    }

    public void setData(ResourceDetailObj data) {
        this.data = data;
    }
}
