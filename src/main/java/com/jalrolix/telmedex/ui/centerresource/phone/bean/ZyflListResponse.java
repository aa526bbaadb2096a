/*
 * Extends BaseResponse with a data list of ZyflListBean items, read and replaced through a getter
 * and setter.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import com.library.model.base.BaseResponse;

import java.util.List;

public class ZyflListResponse extends BaseResponse {

    private List<ZyflListBean> data;

    public List<ZyflListBean> getData() {
        return data;
    }

    public void setData(List<ZyflListBean> data) {
        this.data = data;
    }

}
