/*
 * Generic SvcCont wrapper: BaseResponse supplies success(), and data holds the payload typed by T,
 * such as List<TopicAnalyzeBean> for sync questions.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

/**
 * describe :功能码接口返回的 SvcCont：status/errorInfo 加上 data 里的具体内容
 */
public class FlippedDataResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
