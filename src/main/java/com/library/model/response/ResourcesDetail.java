/*
 * Pairs a recordId string with a ResourcesObj resource and serves as the data of
 * ResourcesDetailResponse. Both fields are stored exactly as given through plain accessors and are
 * null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourcesObj;

/**
 * "data":{"recordId":null,"resource"}
 */
public class ResourcesDetail extends BaseResponse{

    /**
     * 下载资源时返回的记录id
     */
    private String recordId;
    /**
     * 资源实体类
     */
    private ResourcesObj resource;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public ResourcesObj getResource() {
        return resource;
    }

    public void setResource(ResourcesObj resource) {
        this.resource = resource;
    }


}
