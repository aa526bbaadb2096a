/*
 * Carries a list of CorrectStudentRecordReviseBean as the data payload on top of BaseResponse; the
 * list is null until set and is not copied.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentRecordReviseBean;

import java.util.List;

public class CorrectStudentRecordReviseResponse extends BaseResponse {
    List<CorrectStudentRecordReviseBean> data;

    public List<CorrectStudentRecordReviseBean> getData() {
        return data;
    }

    public void setData(List<CorrectStudentRecordReviseBean> data) {
        this.data = data;
    }
}
