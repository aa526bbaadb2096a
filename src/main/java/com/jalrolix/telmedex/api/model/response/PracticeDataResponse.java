/*
 * BaseResponse subclass carrying one PracticeDataObj in data; getData returns null until setData
 * is called.
 */
package com.jalrolix.telmedex.api.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.PracticeDataObj;

/**
 * 选题
 */

public class PracticeDataResponse extends BaseResponse {
    private PracticeDataObj data;

    public PracticeDataObj getData() {
        return data;
    }

    public void setData(PracticeDataObj data) {
        this.data = data;
    }
}
