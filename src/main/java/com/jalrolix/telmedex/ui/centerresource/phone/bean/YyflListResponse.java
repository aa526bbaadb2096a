/*
 * Extends BaseResponse with a data list of YyflListBean items, read and replaced through a getter
 * and setter.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import com.library.model.base.BaseResponse;

import java.util.List;

public class YyflListResponse extends BaseResponse {

    private List<YyflListBean> data;

    public List<YyflListBean> getData() {
        return data;
    }

    public void setData(List<YyflListBean> data) {
        this.data = data;
    }

}
