/*
 * BaseResponse subclass wrapping a list of TempSaveObj entries in data; getData returns null until
 * a list is set.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.TempSaveObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 阅卷  暂存
 */

public class TempSaveResponse extends BaseResponse {
    private List<TempSaveObj> data;

    public List<TempSaveObj> getData() {
        return data;
    }

    public void setData(List<TempSaveObj> data) {
        this.data = data;
    }
}
