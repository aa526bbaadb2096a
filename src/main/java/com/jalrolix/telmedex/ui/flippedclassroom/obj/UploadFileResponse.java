package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

/**
 * Upload reply; the payload sits in data, next to the fields inherited from BaseResponse.
 */
public class UploadFileResponse extends BaseResponse {
    private UploadFileObj data;

    public UploadFileObj getData() {
        return data;
    }

    public void setData(UploadFileObj data) {
        this.data = data;
    }
}
