/*
 * Holds a list of SchoolObj under data on top of BaseResponse; the list stays null until setData
 * is called.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SchoolObj;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolObjResponse extends BaseResponse {

    private List<SchoolObj> data;

    public List<SchoolObj> getData() {
        return data;
    }

    public void setData(List<SchoolObj> data) {
        this.data = data;
    }

}
