/*
 * Response wrapper holding a list of OnlineTestBean items as data; only the implicit no-argument
 * constructor exists, so setData must fill it.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineTestBean;

import java.util.List;

/**
 * 获取在线测试列表
 */

public class OnlineTestListResponse extends BaseResponse {

    private List<OnlineTestBean> data;

    public List<OnlineTestBean> getData() {
        return data;
    }

    public void setData(List<OnlineTestBean> data) {
        this.data = data;
    }

}
