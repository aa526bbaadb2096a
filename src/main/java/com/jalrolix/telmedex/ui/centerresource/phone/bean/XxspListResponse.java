/*
 * Extends BaseResponse with a data list of XxspListBean items, read and replaced through a getter
 * and setter.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import com.library.model.base.BaseResponse;

import java.util.List;

public class XxspListResponse extends BaseResponse {

    private List<XxspListBean> data;

    public List<XxspListBean> getData() {
        return data;
    }

    public void setData(List<XxspListBean> data) {
        this.data = data;
    }


}
