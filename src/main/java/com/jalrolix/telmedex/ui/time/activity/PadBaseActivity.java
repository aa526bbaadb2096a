/*
 * Fixes the start-up order for every subclass screen. onCreate sets the layout returned by
 * setLayoutResource, then calls initView, initListener and initData in that order. Listeners can
 * therefore use views found in initView, and data loading can rely on listeners that are already
 * attached.
 */
package com.jalrolix.telmedex.ui.time.activity;

import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 平板书橱页面的基类：设置布局后依次调用 initView、initListener、initData
 */
public abstract class PadBaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResource());
        initView();
        initListener();
        initData();
    }

    protected abstract int setLayoutResource();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
