/*
 * Holds a list of ReChargeRecorderObj under data on top of BaseResponse. Its only constructor
 * takes that list, so Java supplies no no-argument constructor and every instance starts with the
 * list passed in.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ReChargeRecorderObj;

import java.util.List;

public class ReChargeRecorderResponse extends BaseResponse {

    List<ReChargeRecorderObj> data;

    public List<ReChargeRecorderObj> getData() {
        return data;
    }

    public void setData(List<ReChargeRecorderObj> data) {
        this.data = data;
    }

    public ReChargeRecorderResponse(List<ReChargeRecorderObj> data) {
        this.data = data;
    }
}
