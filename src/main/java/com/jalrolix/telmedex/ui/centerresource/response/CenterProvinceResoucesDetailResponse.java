/*
 * Extends BaseResponse with one ProvinceResoucesDetailBean payload held in data, read and written
 * only through a plain getter and setter.
 */
package com.jalrolix.telmedex.ui.centerresource.response;

import com.jalrolix.telmedex.ui.centerresource.bean.ProvinceResoucesDetailBean;
import com.library.model.base.BaseResponse;

public class CenterProvinceResoucesDetailResponse extends BaseResponse {

    private ProvinceResoucesDetailBean data;

    public ProvinceResoucesDetailBean getData() {
        return data;
    }

    public void setData(ProvinceResoucesDetailBean data) {
        this.data = data;
    }
}
