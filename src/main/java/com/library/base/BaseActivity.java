/*
 * Base class for the app's screens. It keeps a static pointer to the screen most recently created
 * or resumed, reuses one loading dialog and one toast per screen, and wires the shared header or a
 * Toolbar so that it closes the screen. It also collects RxJava disposables. Subclasses call
 * setContentView before initHead or setupToolbar, and pass each request's Disposable to
 * addSubscription. onDestroy then disposes them all, hides the dialog and removes any EventBus
 * registration made in onCreate.
 */
package com.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.library.common.manager.IEventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类
 * 提供 activity/mContext 引用（静态，指向当前页面）、加载框、Toast、标题栏、请求订阅管理；
 * 实现 {@link IEventBus} 的子类在创建时注册 EventBus、销毁时注销
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 当前（最近创建或回到前台的）页面，静态字段：其他页面也可通过 XxxActivity.activity 取到
     */
    public static BaseActivity activity;
    /**
     * Assigned the same instance as activity in onCreate and onResume, so both static fields point
     * to one screen.
     */
    public static Context mContext;

    /** 加载框，showProgress 时创建 */
    protected ProgressDialog progressDialog;

    /** initHead() 找到的公共头部控件 */
    protected TextView titletext;
    protected View backbtn;
    protected ImageView serchImg;
    protected ImageView shaixuan;

    /**
     * Holds every request passed to addSubscription; it is created lazily and replaced once it has
     * been disposed.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * One Toast per screen, reused so that a new message replaces the text of the visible toast
     * instead of queueing another one.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before a subclass runs the rest of its onCreate after super, so code there
        // already sees this screen through the static fields.
        activity = this;
        mContext = this;
        // The isRegistered check prevents a second registration of the same instance, which
        // EventBus rejects with an exception.
        if (this instanceof IEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming reclaims the static fields, so once the screen on top finishes they point back
        // to this one.
        activity = this;
        mContext = this;
    }

    /**
     * 公共头部：标题 titletext、返回 backbtn（点击关闭页面）、搜索 serchImg、筛选 shaixuan
     * 需在 setContentView 之后调用
     */
    protected void initHead() {
        // Any of these fields stays null when the current layout lacks that id.
        titletext = (TextView) findViewById(R.id.titletext);
        backbtn = findViewById(R.id.backbtn);
        serchImg = (ImageView) findViewById(R.id.serch_img);
        // the screens' click handlers compare the filter icon's id with R.id.iv_shaixuan
        shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
        // When the layout has no iv_shaixuan, the view with id shaixuan_img is used instead; if
        // both are missing, shaixuan stays null.
        if (shaixuan == null) {
            shaixuan = (ImageView) findViewById(R.id.shaixuan_img);
        }
        // Layouts without a back button are allowed. The click goes through onBackPressed, so a
        // subclass override of it still applies.
        if (backbtn != null) {
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 使用 Toolbar 作为 ActionBar，显示返回箭头，点击返回
     */
    protected void setupToolbar(Toolbar toolbar) {
        // A null toolbar is ignored and leaves the current action bar in place.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon click goes to onBackPressed, the same as the header back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showProgress() {
        showProgress("正在加载中...");
    }

    public void showProgress(String message) {
        showProgress(message, true);
    }

    /**
     * 显示加载框；已显示时只更新文字
     *
     * @param cancelable 是否可按返回键取消
     */
    public void showProgress(String message, boolean cancelable) {
        // No dialog is opened once the screen is finishing, since its window is about to close.
        if (isFinishing()) {
            return;
        }
        // Created once and reused. Touching outside never dismisses it, and the back key dismisses
        // it only when cancelable is true.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // A call while the dialog is visible only updates its message and cancelable flag.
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
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            // Built on the application context, so the toast does not keep a reference to this
            // screen.
            toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 记录请求，页面销毁时统一取消
     */
    public void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container is created after onDestroy has disposed the old one.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before super.onDestroy, so their callbacks no longer
        // reach this screen; then the dialog is dismissed and EventBus is unregistered.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        dismissProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
