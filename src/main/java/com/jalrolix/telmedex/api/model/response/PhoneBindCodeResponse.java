/*
 * BaseResponse subclass whose data is a MsgObj, which carries a single verifyCode string, as the
 * sample above shows.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.base.model.MsgObj;
import com.library.model.base.BaseResponse;

public class PhoneBindCodeResponse extends BaseResponse{

    /**
     * data : {"verifyCode":"2792"}
     */

    private MsgObj data;


    public MsgObj getData() {
        return data;
    }

    public void setData(MsgObj data) {
        this.data = data;
    }

}
