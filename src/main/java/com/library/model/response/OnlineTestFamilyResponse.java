/*
 * Response wrapper holding a list of ExamFamilyDataObj items as data, null until setData since no
 * constructor is declared.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ExamFamilyDataObj;

import java.util.List;

public class OnlineTestFamilyResponse extends BaseResponse {

    private List<ExamFamilyDataObj> data;

    public List<ExamFamilyDataObj> getData() {
        return data;
    }

    public void setData(List<ExamFamilyDataObj> data) {
        this.data = data;
    }
}
