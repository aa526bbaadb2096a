/*
 * Result of saving a resource; getStatus exposes the inherited status field so callers can test it
 * before reading data.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 保存资源结果：status 为 "-1" 表示失败，data 为新资源 id
 */
public class SaveResourceResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }
}
