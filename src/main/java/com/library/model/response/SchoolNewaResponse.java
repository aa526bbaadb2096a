/*
 * Holds a list of SchoolNewsObj under data on top of BaseResponse. The only constructor takes that
 * list, so Java supplies no no-argument constructor for this class.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SchoolNewsObj;

import java.util.List;

/**
 * 校务通知
 */
public class SchoolNewaResponse extends BaseResponse {

    List<SchoolNewsObj> data;

    public List<SchoolNewsObj> getData() {
        return data;
    }

    public void setData(List<SchoolNewsObj> data) {
        this.data = data;
    }

    public SchoolNewaResponse(List<SchoolNewsObj> data) {
        this.data = data;
    }
}
