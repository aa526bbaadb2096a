/*
 * Response wrapper holding a list of ExcellentAnswerBean items; it has only the implicit
 * no-argument constructor, so data stays null until setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ExcellentAnswerBean;

import java.util.List;

/**
 * 优秀答案列表
 */

public class ExcellentAnswerListResponse extends BaseResponse{

    private List<ExcellentAnswerBean> data;

    public List<ExcellentAnswerBean> getData() {
        return data;
    }

    public void setData(List<ExcellentAnswerBean> data) {
        this.data = data;
    }
}
