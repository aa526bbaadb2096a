/*
 * Adapts the shared request base class for pad screens. The constructor wraps the pad
 * HttpOnNextListener in the shared listener type, forwarding every result, observable, error and
 * cancel to it. getBaseUrl sends requests to Constant.TEST.
 */
package com.jalrolix.telmedex.ui.time.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 平板书橱接口的基类：请求地址为平板端的 Constant.TEST，结果交给平板端的 HttpOnNextListener
 */
public abstract class BaseApi<T> extends com.pelnevo.pressmart.http.api.BaseApi<T> {

    public BaseApi(final HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // A null listener is allowed, in which case each callback does nothing. The result is
        // passed on untyped, so the pad listener's type argument is not checked at this point.
        super(new com.pelnevo.pressmart.http.listener.HttpOnNextListener<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object result) {
                if (listener != null) {
                    listener.onNext(result);
                }
            }

            @Override
            public void onNext(Observable observable) {
                if (listener != null) {
                    listener.onNext(observable);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, rxAppCompatActivity);
    }

    @Override
    public String getBaseUrl() {
        return Constant.TEST;
    }
}
