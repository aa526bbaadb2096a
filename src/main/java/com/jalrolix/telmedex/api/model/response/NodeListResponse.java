/*
 * BaseResponse subclass wrapping a list of PointNodeObj nodes in data; the list is null until
 * setData assigns one.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
*
* 点击查看知识点章节树
*/
public class NodeListResponse extends BaseResponse {
    private List<PointNodeObj> data;


    public List<PointNodeObj> getData() {
        return data;
    }

    public void setData(List<PointNodeObj> data) {
        this.data = data;
    }
}
