/*
 * Base request callback in which only onNext(T) is required. The Observable overload and the
 * cache, error and cancel hooks are empty by default.
 */
package com.pelnevo.pressmart.http.listener;

import rx.Observable;

/**
 * 请求回调，调用者自己对请求数据进行处理
 */
public abstract class HttpOnNextListener<T> {

    /*成功后的回调方法*/
    public abstract void onNext(T result);

    public void onNext(Observable observableresult) {
    }

    /*缓存数据回调*/
    public void onCacheNext(String string) {
    }

    public void onError(Throwable e) {
    }

    public void onCancel() {
    }

}
