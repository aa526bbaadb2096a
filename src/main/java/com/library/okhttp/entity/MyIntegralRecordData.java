/*
 * Pairs BaseObj with a data list of model ECoinScore entries, shaped like MyCoinData and
 * ReChargeRecordData.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.ECoinScore;

import java.util.List;

public class MyIntegralRecordData extends BaseObj {

    private List<ECoinScore> data;

    public List<ECoinScore> getData() {
        return data;
    }

    public void setData(List<ECoinScore> data) {
        this.data = data;
    }
}
