/*
 * Base download callback. Subclasses must handle the result, start, completion and progress, while
 * error, stop and pause do nothing unless overridden.
 */
package com.pelnevo.pressmart.http.listener;

/**
 * 下载回调，调用者自己对请求数据进行处理
 */
public abstract class HttpDownOnNextListener<T> {

    /*成功后的回调方法*/
    public abstract void onNext(T result);

    /*开始*/
    public abstract void onStart();

    /*完成*/
    public abstract void onComplete();

    /*下载进度*/
    public abstract void updateProgress(long readLength, long countLength);

    public void onError(Throwable e) {
    }

    public void onStop() {

    }

    public void onPuase() {

    }

}
