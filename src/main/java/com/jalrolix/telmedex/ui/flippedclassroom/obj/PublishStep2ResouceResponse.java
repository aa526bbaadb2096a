/*
 * Response type that adds an ArrayList of PublishStep2ResouceObj to the fields inherited from
 * BaseResponse.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class PublishStep2ResouceResponse extends BaseResponse {

    /**
     * Null until set, and returned without copying.
     */
    private ArrayList<PublishStep2ResouceObj> list;

    public ArrayList<PublishStep2ResouceObj> getList() {
        return list;
    }

    public void setList(ArrayList<PublishStep2ResouceObj> list) {
        this.list = list;
    }
}
