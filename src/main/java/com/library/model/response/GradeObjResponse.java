/*
 * Response wrapper holding a list of GradeObj items with no explicit constructor, so data is null
 * until setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeObj;

import java.util.List;

public class GradeObjResponse extends BaseResponse {

    private List<GradeObj> data;

    public List<GradeObj> getData() {
        return data;
    }

    public void setData(List<GradeObj> data) {
        this.data = data;
    }
}
