/*
 * Response whose int data holds the like state; an unset int reads 0, which counts as not liked.
 */
package com.jalrolix.telmedex.api.model.response;

import com.library.model.base.BaseResponse;

/**
 * 点赞状态: data>0 表示已点赞
 */
public class FavourResponse extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
