/*
 * Shows the terms and privacy text from activity_licences under a toolbar whose built-in title is
 * hidden, so the heading comes from licences_title set on the layout's own title view.
 */
package com.jalrolix.telmedex.ui.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;

/**
 * 用户服务协议及隐私政策（注册页与启动时的协议弹窗点击进入）
 */
public class LicencesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licences);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.licences_title);
    }
}
