/*
 * Response type whose payload is a single MsgObj. It is passed to the constructor and is readable
 * and replaceable through the accessors; all other response fields come from BaseResponse.
 */
package com.jalrolix.telmedex.base.response;

import com.jalrolix.telmedex.base.model.MsgObj;
import com.library.model.base.BaseResponse;

/**
 * 异常消息
 */
public class MsgResponse extends BaseResponse {

    public MsgObj getData() {
        return data;
    }

    public void setData(MsgObj data) {
        this.data = data;
    }

    private MsgObj data;

    public MsgResponse(MsgObj data) {
        this.data = data;
    }
}
