/*
 * Response type that adds an ArrayList of PadSyncTopicBean to the fields inherited from
 * BaseResponse.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class PadSyncTopicResponse extends  BaseResponse {

    /**
     * Null until set; the getter returns this same list.
     */
    private ArrayList<PadSyncTopicBean> data;

    public ArrayList<PadSyncTopicBean> getData() {
        return data;
    }

    public void setData(ArrayList<PadSyncTopicBean> data) {
        this.data = data;
    }
}
