/*
 * Extends BaseResponse with an ArrayList of ResourceTeachListBean items stored under data; the
 * getter returns the same list reference the setter received, so callers share it.
 */
package com.jalrolix.telmedex.ui.centerresource.response;

import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachListBean;
import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class CenterResouceTeachListResponse extends BaseResponse {

    private ArrayList<ResourceTeachListBean> data;

    public ArrayList<ResourceTeachListBean> getData() {
        return data;
    }

    public void setData(ArrayList<ResourceTeachListBean> data) {
        this.data = data;
    }

}
