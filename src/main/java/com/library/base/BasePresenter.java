/*
 * Presenter base class that holds one attached view and the RxJava disposables of its requests.
 * Callers must call attachView first and check isViewAttached or checkViewAttached before using
 * getMvpView. When the view goes away they call detachView, which clears the view and disposes
 * every added request.
 */
package com.library.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 View，管理请求订阅；detachView 时取消未完成的请求
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mMvpView;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
        // Reset to null after dispose, so the next addSubscription starts a fresh container
        // instead of adding to a disposed one.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * 未 attachView 就发起请求时抛出
     */
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    protected void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
