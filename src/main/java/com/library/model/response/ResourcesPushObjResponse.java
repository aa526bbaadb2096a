/*
 * Holds a list of ResourcesPushObj under data on top of BaseResponse, with plain accessors that
 * store and return the same list reference.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourcesPushObj;

import java.util.List;

/**
 * 资源消息推送
 */
public class ResourcesPushObjResponse extends BaseResponse {

    private List<ResourcesPushObj> data;

    public List<ResourcesPushObj> getData() {
        return data;
    }

    public void setData(List<ResourcesPushObj> data) {
        this.data = data;
    }

}
