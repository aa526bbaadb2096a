/*
 * Response wrapper carrying a list of GradeContentObj items in a package-private field declared
 * after the methods, set by the constructor or setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeContentObj;

import java.util.List;

public class GradeDetailResponse extends BaseResponse {

    public List<GradeContentObj> getData() {
        return data;
    }

    public void setData(List<GradeContentObj> data) {
        this.data = data;
    }

    public GradeDetailResponse(List<GradeContentObj> data) {
        this.data = data;
    }

    List<GradeContentObj> data;

}
