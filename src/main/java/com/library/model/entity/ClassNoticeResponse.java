/*
 * Response whose data field holds one ClassNoticeObj; success and error come from BaseResponse.
 */
package com.library.model.entity;

import com.library.model.base.BaseResponse;
import com.library.model.response.ClassNoticeObj;

public class ClassNoticeResponse extends BaseResponse {
    /**
     * Null until set; a failed response may leave it unset.
     */
    private ClassNoticeObj data;

    public ClassNoticeObj getData() {
        return data;
    }

    public void setData(ClassNoticeObj data) {
        this.data = data;
    }
}
