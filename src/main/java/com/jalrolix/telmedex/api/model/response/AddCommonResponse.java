/*
 * Response for posting a comment: it adds one data string to whatever BaseResponse carries.
 */
package com.jalrolix.telmedex.api.model.response;

import com.library.model.base.BaseResponse;

/**
 * 发表评论: data为新评论的id
 */
public class AddCommonResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
