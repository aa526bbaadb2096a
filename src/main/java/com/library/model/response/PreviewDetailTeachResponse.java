/*
 * Holds a list of PreviewDetailTeachObj entries under data on top of BaseResponse; the accessors
 * store and return the same list reference without copying.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.PreviewDetailTeachObj;

import java.util.List;

/**
 * 预览试听页面的内容列表数据
 */
public class PreviewDetailTeachResponse extends BaseResponse {
    private List<PreviewDetailTeachObj> data;

    public List<PreviewDetailTeachObj> getData() {
        return data;
    }

    public void setData(List<PreviewDetailTeachObj> data) {
        this.data = data;
    }
}
