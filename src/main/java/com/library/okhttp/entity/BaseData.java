/*
 * Response whose data is a single string such as a file address, on top of the BaseObj status and
 * error fields.
 */
package com.library.okhttp.entity;

/**
 * data 为字符串（如文件地址）的返回
 */
public class BaseData extends BaseObj {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
