/*
 * Base page that sets the layout from setLayoutResource and then runs three setup hooks in a fixed
 * order; subclasses supply all four.
 */
package com.pelnevo.pressmart.base;

import android.os.Bundle;

import com.pelnevo.pressmart.utils.LeakUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 书城页面的基类：设置布局后依次调用 initView、initListener、initData
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so findViewById in initView finds the views, and listeners are
        // wired before initData so any load it starts can already report back.
        setContentView(setLayoutResource());
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LeakUtils.fixInputMethodManagerLeak(this);
    }

    protected abstract int setLayoutResource();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
