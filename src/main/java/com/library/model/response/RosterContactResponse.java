/*
 * Wraps a single RosterContactItem under data, declared after the accessors. The only constructor
 * takes that item, so no no-argument constructor exists.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.RosterContactItem;

/**
 * 根据角色，查询老师列表
 */
public class RosterContactResponse extends BaseResponse {

    public RosterContactItem getData() {
        return data;
    }

    public void setData(RosterContactItem data) {
        this.data = data;
    }

    public RosterContactResponse(RosterContactItem data) {
        this.data = data;

    }

    RosterContactItem data;

}
