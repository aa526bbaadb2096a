/*
 * Wraps a list of ReChargeRecorderObj, stored in the field data but exposed as getList and
 * setList.
 */
package com.library.model.entity;

import java.util.List;

public class ReChargeRecordData {

    private List<ReChargeRecorderObj> data;

    public List<ReChargeRecorderObj> getList() {
        return data;
    }

    public void setList(List<ReChargeRecorderObj> list) {
        this.data = list;
    }
}
