/*
 * Carries WriteDetailObj items as data on top of BaseResponse, typed as ArrayList, so the setter
 * accepts only that class.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.WriteDetailObj;

import java.util.ArrayList;

public class DetailWriteResponse extends BaseResponse {
    private ArrayList<WriteDetailObj> data;

    public ArrayList<WriteDetailObj> getData() {
        return data;
    }

    public void setData(ArrayList<WriteDetailObj> data) {
        this.data = data;
    }
}
