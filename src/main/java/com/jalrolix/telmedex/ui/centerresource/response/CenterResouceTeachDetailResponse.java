/*
 * Extends BaseResponse with a single ResourceTeachDetailBean payload in data, exposed through a
 * plain getter and setter with no checks.
 */
package com.jalrolix.telmedex.ui.centerresource.response;

import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachDetailBean;
import com.library.model.base.BaseResponse;

public class CenterResouceTeachDetailResponse extends BaseResponse {

    private ResourceTeachDetailBean data;

    public ResourceTeachDetailBean getData() {
        return data;
    }

    public void setData(ResourceTeachDetailBean data) {
        this.data = data;
    }

}
