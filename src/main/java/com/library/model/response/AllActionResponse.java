/*
 * Holds a list of SchoolNewsObj as data on top of BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SchoolNewsObj;

import java.util.List;

public class AllActionResponse extends BaseResponse {
    List<SchoolNewsObj> data;

    public List<SchoolNewsObj> getData() {
        return data;
    }

    public void setData(List<SchoolNewsObj> data) {
        this.data = data;
    }

    /**
     * As the only constructor it removes the implicit no-argument one, so new instances must be
     * given the list, which may be null.
     */
    public AllActionResponse(List<SchoolNewsObj> data) {
        this.data = data;
    }


}
