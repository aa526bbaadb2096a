/*
 * Carries a list of CorrectStudentBean as the data payload on top of BaseResponse; the list is
 * null until set and is not copied.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;

import java.util.List;

public class CorrectStudentResponse extends BaseResponse {
    List<CorrectStudentBean> data;

    public List<CorrectStudentBean> getData() {
        return data;
    }

    public void setData(List<CorrectStudentBean> data) {
        this.data = data;
    }
}
