/*
 * Response for an audio or video upload that adds data and message strings, each readable and
 * settable, to the BaseResponse fields.
 */
package com.jalrolix.telmedex.base.response;

import com.library.model.base.BaseResponse;

/**
 * 上传音视频的结果: data为文件地址
 */
public class AudioVideoResponse extends BaseResponse {

    private String data;
    private String message;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
