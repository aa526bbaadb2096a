/*
 * BaseResponse subclass holding a single UploadImageObj in data; getData returns null until
 * setData is called.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.UploadImageObj;
import com.library.model.base.BaseResponse;

/**
 * 作业提交
 */

public class UploadImageResponse extends BaseResponse {
    private UploadImageObj data;


    public UploadImageObj getData() {
        return data;
    }

    public void setData(UploadImageObj data) {
        this.data = data;
    }
}
