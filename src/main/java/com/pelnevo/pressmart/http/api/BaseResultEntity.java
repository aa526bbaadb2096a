/*
 * Reply wrapper parsed by Gson; BaseApi.call returns data when code is 0 and otherwise throws with
 * msg.
 */
package com.pelnevo.pressmart.http.api;

/**
 * 接口返回的统一格式：code 为 0 表示成功，msg 为提示信息，data 为数据
 */
public class BaseResultEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
