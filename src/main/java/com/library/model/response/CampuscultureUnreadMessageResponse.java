/*
 * Holds a list of CampuscultureUnreadMessageObj as data on top of BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CampuscultureUnreadMessageObj;

import java.util.List;

public class CampuscultureUnreadMessageResponse extends BaseResponse {
    List<CampuscultureUnreadMessageObj> data;

    public List<CampuscultureUnreadMessageObj> getData() {
        return data;
    }

    public void setData(List<CampuscultureUnreadMessageObj> data) {
        this.data = data;
    }

    /**
     * Being the only constructor, it removes the implicit no-argument one, so callers must supply
     * the list, and null is stored as is.
     */
    public CampuscultureUnreadMessageResponse(List<CampuscultureUnreadMessageObj> data) {
        this.data = data;
    }

}
