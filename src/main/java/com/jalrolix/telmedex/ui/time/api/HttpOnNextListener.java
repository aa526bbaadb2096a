package com.jalrolix.telmedex.ui.time.api;

import rx.Observable;

/**
 * 成功后回调方法
 */
public abstract class HttpOnNextListener<T> {
    /**
     * 成功后回调方法
     * @param resulte
     */
    public abstract void onNext(T resulte);

    /**
     * 缓存回调结果
     * @param result
     */
    public void onCacheNext(String result) {

    }

    /**
     * 接收请求的Observable
     */
    public void onNext(Observable o) {
    }

    /**
     * 失败或者错误方法
     * @param e
     */
    public void onError(Throwable e) {

    }

    /**
     * 取消回调
     */
    public void onCancel() {

    }
}
