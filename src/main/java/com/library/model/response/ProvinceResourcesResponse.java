/*
 * Carries a list of ProvinceResourcesObj under data; the single-item form of the same type is held
 * by ProvinceResourcesDetailResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ProvinceResourcesObj;

import java.util.List;

/**
 * 省平台特色资源列表
 */
public class ProvinceResourcesResponse extends BaseResponse {

    private List<ProvinceResourcesObj> data;

    public List<ProvinceResourcesObj> getData() {
        return data;
    }

    public void setData(List<ProvinceResourcesObj> data) {
        this.data = data;
    }
}
