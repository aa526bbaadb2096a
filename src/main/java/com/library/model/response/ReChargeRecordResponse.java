/*
 * Holds a list of ReChargeRecorderObj under data; unlike ReChargeRecorderResponse, it does not
 * extend BaseResponse and has only the default constructor.
 */
package com.library.model.response;

import com.library.model.entity.ReChargeRecorderObj;

import java.util.List;

public class ReChargeRecordResponse {

    private List<ReChargeRecorderObj> data;

    public List<ReChargeRecorderObj> getData() {
        return data;
    }

    public void setData(List<ReChargeRecorderObj> data) {
        this.data = data;
    }

}
