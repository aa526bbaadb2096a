/*
 * Response wrapper holding a list of UnReadMsgObj items as its data, filled only through setData
 * since no constructor is declared.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.UnReadMsgObj;

import java.util.List;

/**
 * 首页消息
 */

public class HomeMessageResponse extends BaseResponse{
    private List<UnReadMsgObj> data;

    public List<UnReadMsgObj> getData() {
        return data;
    }

    public void setData(List<UnReadMsgObj> data) {
        this.data = data;
    }
}
