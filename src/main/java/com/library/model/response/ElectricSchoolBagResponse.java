/*
 * Response wrapper holding a list of ElectricSchoolBagObj items on top of BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ElectricSchoolBagObj;

import java.util.List;

public class ElectricSchoolBagResponse extends BaseResponse {
    private List<ElectricSchoolBagObj> data;

    public ElectricSchoolBagResponse(List<ElectricSchoolBagObj> mList){
        this.data =mList;
    }

    /**
     * The accessors are named getList and setList, but they read and write the field called data.
     */
    public List<ElectricSchoolBagObj> getList() {
        return data;
    }

    public void setList(List<ElectricSchoolBagObj> list) {
        this.data = list;
    }
}
