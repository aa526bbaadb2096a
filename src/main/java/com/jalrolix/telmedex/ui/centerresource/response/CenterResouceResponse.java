/*
 * Extends BaseResponse with an ArrayList of ResourceListBean held in a field named list, not data;
 * getList returns null unless the list was assigned.
 */
package com.jalrolix.telmedex.ui.centerresource.response;

import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class CenterResouceResponse extends BaseResponse {

    private ArrayList<ResourceListBean> list;

    public ArrayList<ResourceListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ResourceListBean> list) {
        this.list = list;
    }

}
