/*
 * BaseResponse subclass wrapping a list of PointNodeNewObj nodes in data; the list is null until
 * setData assigns one.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;
import com.library.model.base.BaseResponse;

import java.util.List;

public class NodeListNewResponse extends BaseResponse{
    private List<PointNodeNewObj> data;

    public List<PointNodeNewObj> getData() {
        return data;
    }

    public void setData(List<PointNodeNewObj> data) {
        this.data = data;
    }
}
