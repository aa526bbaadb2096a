/*
 * Holds a list of CultureMessageObj as data; it does not extend BaseResponse, so this list is all
 * it carries.
 */
package com.library.model.response;

import com.library.model.entity.CultureMessageObj;

import java.util.List;

public class CultureMessageResponse {
    private List<CultureMessageObj> data;

    public List<CultureMessageObj> getData() {
        return data;
    }

    public void setData(List<CultureMessageObj> data) {
        this.data = data;
    }
}
