/*
 * BaseResponse subclass wrapping a list of SmartListObj items in data; the list stays null until
 * it is set.
 */
package com.jalrolix.telmedex.api.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SmartListObj;

import java.util.List;

public class SmartListResponse extends BaseResponse {
    private List<SmartListObj> data;

    public List<SmartListObj> getData() {
        return data;
    }

    public void setData(List<SmartListObj> data) {
        this.data = data;
    }
}
