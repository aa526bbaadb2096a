/*
 * Extends the shared response base with a single string payload, data, which is set and read
 * unchanged.
 */
package com.jalrolix.telmedex.ui.ipadpackage.response;

import com.library.model.base.BaseResponse;

/**
 * 班级照片上传的回复：data 为保存后的文件名
 */
public class PadPictureResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
