package com.library.okhttp.entity;

/**
 * 功能码接口返回的 SvcCont 基类：status 为 "1" 表示成功，失败原因在 errorInfo
 */
public class BaseObj extends com.library.model.base.BaseResponse {

    public String getStatus() {
        return status;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
