/*
 * Response type holding a list of StudentCommentListObj on top of BaseResponse. With no
 * constructor declared, data starts null and is only set through setData.
 */
package com.jalrolix.telmedex.base.response;

import com.jalrolix.telmedex.base.model.StudentCommentListObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 学生综合评语
 */

public class StudentCommentResponse extends BaseResponse {

    private List<StudentCommentListObj> data;

    public List<StudentCommentListObj> getData() {
        return data;
    }

    public void setData(List<StudentCommentListObj> data) {
        this.data = data;
    }
}
