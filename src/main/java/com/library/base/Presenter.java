package com.library.base;

/**
 * MVP架构中的Presenter
 */
public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();

}
