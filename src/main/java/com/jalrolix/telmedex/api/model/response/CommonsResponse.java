/*
 * BaseResponse subclass holding a list of CommonsObj items in data; getData returns null until a
 * list is set.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.CommonsObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 作业列表
 */

public class CommonsResponse extends BaseResponse {
    private List<CommonsObj> data;

    public List<CommonsObj> getData() {
        return data;
    }

    public void setData(List<CommonsObj> data) {
        this.data = data;
    }
}
