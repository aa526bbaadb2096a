/*
 * Carries a BaseResponse whose data field holds a list of PhaseObj entries; the list is stored and
 * returned as given and is null if never set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.PhaseObj;

import java.util.List;

/**
 * 学期/学科/知识点
 */
public class PhaseObjResponse extends BaseResponse {

    /**
     * data : [{"phase":"2","phaseName":"初中"}]
     */

    private List<PhaseObj> data;

    public List<PhaseObj> getData() {
        return data;
    }

    public void setData(List<PhaseObj> data) {
        this.data = data;
    }
}
