/*
 * Response wrapper holding a list of ExamTeachDataObj items as data, which stays null until
 * setData since no constructor is declared.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ExamTeachDataObj;

import java.util.List;

public class OnlineTestTechResponse extends BaseResponse {

    private List<ExamTeachDataObj> data;

    public List<ExamTeachDataObj> getData() {
        return data;
    }

    public void setData(List<ExamTeachDataObj> data) {
        this.data = data;
    }
}
