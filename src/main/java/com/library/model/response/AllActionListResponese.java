/*
 * Carries a list of AcitionsObj as the data payload on top of BaseResponse; the setter keeps the
 * caller's list without copying.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.AcitionsObj;

import java.util.List;

public class AllActionListResponese extends BaseResponse {

    private List<AcitionsObj> data;

    public List<AcitionsObj> getData() {
        return data;
    }

    public void setData(List<AcitionsObj> data) {
        this.data = data;
    }
}
