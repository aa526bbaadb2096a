/*
 * Shows one URL in a WebView below the shared toolbar, with the layout built in code instead of
 * from an XML file. The start helper passes the URL as the url extra, and onCreate stacks the
 * toolbar and the WebView in a vertical LinearLayout before loading it.
 */
package com.jalrolix.telmedex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.veldero.R;
import com.library.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match-parent params go only on the WebView; the toolbar keeps the size from its
        // inflated layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        View toolLayout = LayoutInflater.from(activity).inflate(R.layout.layout_toolbar, null);
        Toolbar toolbar = (Toolbar) toolLayout.findViewById(R.id.toolbar);
        content.addView(toolLayout);
        WebView webView = new WebView(activity);
        webView.setLayoutParams(layoutParams);
        content.addView(webView);
        setContentView(content);
        // setupToolbar runs after setContentView, once the toolbar is part of the activity's view
        // tree.
        setupToolbar(toolbar);

        String url = getIntent().getStringExtra("url");
        // The URL loads with WebView's default settings, since no WebSettings are changed here.
        webView.loadUrl(url);
    }

}
