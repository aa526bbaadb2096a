/*
 * Response wrapper holding a list of MyWritingsObj items; the constructor and setData both store
 * the given list reference, which getData then returns.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

/**
 * 成长档案
 */

public class MyWritingsResponse extends BaseResponse {
    private List<MyWritingsObj> data;

    public MyWritingsResponse(List<MyWritingsObj> mDatas){
        this.data = mDatas;
    }

    public List<MyWritingsObj> getData() {
        return data;
    }

    public void setData(List<MyWritingsObj> data) {
        this.data = data;
    }
}
