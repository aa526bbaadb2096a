/*
 * Opens the page whose URL is passed in the launching intent inside a WebView with JavaScript
 * enabled, under a toolbar titled from the same intent. The lifecycle overrides pass pause, resume
 * and destroy on to the WebView, so its playback and scripts follow the activity.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;

/**
 * Plays an explanation video (讲解视频) through its web player page: the title in the toolbar, the
 * page below it.
 */
public class PlayerActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setupToolbar((Toolbar) findViewById(com.veldero.R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown; the field must not be used
        // after this.
        webView.destroy();
        super.onDestroy();
    }
}
