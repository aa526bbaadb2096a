/*
 * Base for every request. A subclass supplies the Retrofit Observable and HttpManager runs it. The
 * class is also the map function that unwraps BaseResultEntity, so one object carries both the
 * request and its settings for the dialog, toasts and lifecycle.
 */
package com.pelnevo.pressmart.http.api;

import com.pelnevo.pressmart.constant.Constant;
import com.pelnevo.pressmart.http.exception.HttpTimeException;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 请求的基类：子类给出 Observable，HttpManager 负责执行；返回结果 code 不为 0 时按错误处理
 */
public abstract class BaseApi<T> implements Func1<BaseResultEntity<T>, T> {
    /*生命周期：0 跟随页面生命周期，1 到页面销毁为止*/
    public static final int LIFE_CYCLE_DESTROY = 1;

    private RxAppCompatActivity rxAppCompatActivity;
    private HttpOnNextListener listener;
    /*加载框是否可以取消*/
    private boolean cancel = true;
    /*是否显示加载框*/
    private boolean showProgress;
    /*出错时是否提示*/
    private boolean canToast = true;
    /**
     * The default 0 makes HttpManager use bindToLifecycle; only LIFE_CYCLE_DESTROY changes that.
     */
    private int lifeCycleCode;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    /**
     * 设置参数并返回请求
     */
    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * 请求的地址，默认为书城地址
     */
    public String getBaseUrl() {
        // Overriding this changes the host for one request type, since HttpManager builds a
        // Retrofit for each call from this value.
        return Constant.TEST;
    }

    @Override
    public T call(BaseResultEntity<T> result) {
        // A null body becomes a data error, and a non-zero code throws with the server msg, which
        // HttpManager shows as a toast. Code 0 with null data returns null, so onNext can still
        // receive null.
        if (result == null) {
            throw new HttpTimeException(HttpTimeException.DATA_ERROR);
        }
        if (result.getCode() != 0) {
            throw new HttpTimeException(result.getMsg());
        }
        return result.getData();
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCanToast() {
        return canToast;
    }

    public void setCanToast(boolean canToast) {
        this.canToast = canToast;
    }

    public int getLifeCycleCode() {
        return lifeCycleCode;
    }

    public void setLifeCycleCode(int lifeCycleCode) {
        this.lifeCycleCode = lifeCycleCode;
    }
}
