/*
 * Generic wrapper holding one typed payload, read and written through getSvcCont and setSvcCont.
 */
package com.library.model.base;

/**
 * 请求结果基类
 */
public class BaseHttpResponse<T> {
    private T SvcCont;

    public T getSvcCont() {
        return SvcCont;
    }

    public void setSvcCont(T svcCont) {
        SvcCont = svcCont;
    }
}
