/*
 * BaseResponse subclass holding one ClassNoticeObj in data; getData returns null until setData is
 * called.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.library.model.base.BaseResponse;

public class ClassNoticeNewResponse extends BaseResponse{
    public ClassNoticeObj getData() {
        return data;
    }

    public void setData(ClassNoticeObj data) {
        this.data = data;
    }

    private ClassNoticeObj data;
}
