/*
 * Carries a list of DictObj as the data payload on top of BaseResponse; the list is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.DictObj;

import java.util.List;

public class DictObjResponse extends BaseResponse {

    List<DictObj> data;

    public List<DictObj> getData() {
        return data;
    }

    public void setData(List<DictObj> data) {
        this.data = data;
    }

}
