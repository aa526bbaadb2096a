/*
 * Response wrapper that adds one ExamTestFamilyResponse as its data payload to BaseResponse, set
 * by the constructor or setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 校际测试详情
 */

public class ExamTestFamilyTrueResponse extends BaseResponse {
    ExamTestFamilyResponse data;

    public ExamTestFamilyTrueResponse(ExamTestFamilyResponse mData){
        this.data = mData;
    }

    public ExamTestFamilyResponse getData() {
        return data;
    }

    public void setData(ExamTestFamilyResponse data) {
        this.data = data;
    }
}
