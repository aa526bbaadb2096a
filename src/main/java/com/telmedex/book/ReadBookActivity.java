/*
 * Opens a reading URL in a WebView, with the book name as the toolbar title; both arrive as intent
 * extras set by start.
 */
package com.telmedex.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.base.BaseActivity;

/**
 * 在线阅读：打开服务端给出的阅读地址
 */
public class ReadBookActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String bookName, String url) {
        Intent starter = new Intent(context, ReadBookActivity.class);
        starter.putExtra("bookName", bookName);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("bookName"));
        webView = (WebView) findViewById(R.id.webView);
        // The reader page runs with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A null or empty url closes the activity after a toast, before anything is loaded.
        if (url == null || url.isEmpty()) {
            showToast("没有阅读地址");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the activity only when no earlier page
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
