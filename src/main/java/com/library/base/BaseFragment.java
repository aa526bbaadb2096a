/*
 * Base class for the app's fragments, mirroring the screen base class. It caches the host context
 * and activity on attach, reuses one loading dialog and one toast, and collects RxJava
 * disposables. Fragments that implement IEventBus are registered once the host activity is created
 * and unregistered when the view is destroyed, with a second check in onDestroy. Pending requests
 * are disposed only in onDestroy, so they outlive a view teardown while the fragment itself
 * remains.
 */
package com.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.common.manager.IEventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类
 * 提供 mContext/mActivity 引用、加载框、Toast、请求订阅管理；
 * 实现 {@link IEventBus} 的子类在视图创建后注册 EventBus、视图销毁时注销
 */
public class BaseFragment extends Fragment {

    /**
     * Simple class name of the concrete subclass, computed for each instance.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected FragmentActivity mActivity;

    protected ProgressDialog progressDialog;

    private CompositeDisposable compositeDisposable;
    private Toast toast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These references are not cleared on detach; showToast only needs mContext to have been
        // set by some earlier attach.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs on every onActivityCreated, so a fragment whose view is rebuilt is registered
        // again after onDestroyView unregistered it; the check prevents a double registration.
        if (this instanceof IEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showProgress() {
        showProgress("正在加载中...");
    }

    /**
     * 显示加载框；已显示时只更新文字
     */
    public void showProgress(String message) {
        // Without a live, non-finishing host, no dialog is created. The dialog stays bound to the
        // activity that hosted the first call.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message) || mContext == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 记录请求，Fragment 销毁时统一取消
     */
    public void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // Recreated after disposal, because adding to a disposed CompositeDisposable disposes the
        // new item immediately.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissProgress();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
