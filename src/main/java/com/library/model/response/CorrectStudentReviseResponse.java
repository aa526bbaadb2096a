/*
 * Carries a list of CorrectStudentReviseBean as the data payload on top of BaseResponse; the list
 * is null until set and is not copied.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentReviseBean;

import java.util.List;

public class CorrectStudentReviseResponse extends BaseResponse {
    List<CorrectStudentReviseBean> data;

    public List<CorrectStudentReviseBean> getData() {
        return data;
    }

    public void setData(List<CorrectStudentReviseBean> data) {
        this.data = data;
    }
}
