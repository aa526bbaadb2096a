/*
 * Response wrapper carrying one GradeSubjectDictObj payload; it declares no constructor, so data
 * stays null until setData runs.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeSubjectDictObj;

public class GradeSubjectDictObjResponse extends BaseResponse {

    private GradeSubjectDictObj data;

    public GradeSubjectDictObj getData() {
        return data;
    }

    public void setData(GradeSubjectDictObj data) {
        this.data = data;
    }
}
