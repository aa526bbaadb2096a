/*
 * Holds a list of ResourcesObj under data on top of BaseResponse; the list is kept by reference
 * and is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourcesObj;

import java.util.List;

/**
 * 学生端下载资源列表(该实体类同样用于我下载的资料列表字段相同)
 */

public class ResourcesObjResponse extends BaseResponse {

    private List<ResourcesObj> data;

    public List<ResourcesObj> getData() {
        return data;
    }

    public void setData(List<ResourcesObj> data) {
        this.data = data;
    }
}
