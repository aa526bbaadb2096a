/*
 * Carries one ProvinceResourcesObj as data, unlike ProvinceResourcesResponse, which carries a list
 * of that type; data stays null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ProvinceResourcesObj;

/**
 * 省平台特色资源详情
 */
public class ProvinceResourcesDetailResponse extends BaseResponse {

    private ProvinceResourcesObj data;

    public ProvinceResourcesObj getData() {
        return data;
    }

    public void setData(ProvinceResourcesObj data) {
        this.data = data;
    }

}
