/*
 * Runs every BaseApi request through one shared OkHttpClient. doHttpDeal builds a Retrofit for the
 * request's base URL and takes the Observable from the BaseApi. It maps the reply through the
 * BaseApi itself to unwrap the data and binds the request to the activity lifecycle. The network
 * work runs on the io scheduler, and results arrive on the main thread. ProgressSubscriber shows
 * an optional loading dialog, turns errors into toasts, and forwards results, errors and dialog
 * cancellation to the HttpOnNextListener.
 */
package com.pelnevo.pressmart.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pelnevo.pressmart.http.api.BaseApi;
import com.pelnevo.pressmart.http.exception.HttpTimeException;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 执行 BaseApi 请求：在 io 线程请求，主线程回调 HttpOnNextListener，可显示加载框
 */
public class HttpManager {
    /**
     * Seconds; the read timeout is three times this, 30 s.
     */
    private static final int CONNECT_TIMEOUT = 10;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HttpManager INSTANCE;
    private OkHttpClient client;

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT * 3, TimeUnit.SECONDS)
                .build();
    }

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 处理请求
     */
    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi basePar) {
        // Without an activity there is nothing to bind the lifecycle to and nowhere to show a
        // dialog, so the request is dropped without calling the listener.
        final RxAppCompatActivity activity = basePar.getRxAppCompatActivity();
        if (activity == null) {
            return;
        }
        // A new Retrofit per call lets each BaseApi choose its own base URL, while every call
        // shares the one client and its timeouts.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(basePar.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // map(basePar) runs BaseApi.call, so a non-zero code reaches onError as an
        // HttpTimeException instead of reaching onNext. LIFE_CYCLE_DESTROY keeps the request alive
        // until the activity is destroyed. Any other code lets RxLifecycle end it at the event
        // opposite to the one current at subscription.
        Observable observable = basePar.getObservable(retrofit)
                .map(basePar)
                .compose(basePar.getLifeCycleCode() == BaseApi.LIFE_CYCLE_DESTROY
                        ? activity.bindUntilEvent(ActivityEvent.DESTROY) : activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribing calls onStart on this calling thread before any io work starts, and that is
        // where the dialog appears.
        observable.subscribe(new ProgressSubscriber(basePar, activity));
    }

    /**
     * 回调 HttpOnNextListener，并在请求期间显示加载框
     */
    private static class ProgressSubscriber extends Subscriber<Object> {
        private final BaseApi api;
        private ProgressDialog dialog;

        ProgressSubscriber(BaseApi api, RxAppCompatActivity activity) {
            this.api = api;
            // A dialog is built only when one is requested and the activity is not finishing.
            // Otherwise dialog stays null and every later dialog step is skipped.
            if (api.isShowProgress() && !activity.isFinishing()) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("加载中...");
                dialog.setCancelable(api.isCancel());
                // Cancelling the dialog with back or an outside touch unsubscribes the request and
                // tells the listener through onCancel.
                if (api.isCancel()) {
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            onCancelProgress();
                        }
                    });
                }
            }
        }

        @Override
        public void onStart() {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onCompleted() {
            dismiss();
        }

        @Override
        public void onError(Throwable e) {
            dismiss();
            LogUtils.printHttpLog("请求失败", String.valueOf(e));
            if (api.isCanToast()) {
                // All connection-level failures share one network message. An HttpTimeException
                // carries the server msg from BaseApi.call, or the data-error text, and is shown
                // as it is. Anything else gets a prefix.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    ToastUtils.show("网络中断，请检查您的网络状态");
                } else if (e instanceof HttpTimeException) {
                    ToastUtils.show(e.getMessage());
                } else {
                    ToastUtils.show("错误" + e.getMessage());
                }
            }
            // The listener receives the error even when toasts are off, so callers can still
            // switch their own UI state.
            HttpOnNextListener listener = api.getListener();
            if (listener != null) {
                listener.onError(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(Object o) {
            HttpOnNextListener listener = api.getListener();
            if (listener != null) {
                listener.onNext(o);
            }
        }

        private void onCancelProgress() {
            // Unsubscribing first stops any further onNext or onError, since the dialog is already
            // gone and the caller is told the request was cancelled.
            if (!isUnsubscribed()) {
                unsubscribe();
            }
            HttpOnNextListener listener = api.getListener();
            if (listener != null) {
                listener.onCancel();
            }
        }

        private void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
