/*
 * Wraps one ResourcesDetail under data, so callers reach the resource and recordId through
 * getData().
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 资源详情
 */
public class ResourcesDetailResponse extends BaseResponse {

    private ResourcesDetail data;

    public ResourcesDetail getData() {
        return data;
    }

    public void setData(ResourcesDetail data) {
        this.data = data;
    }
}
