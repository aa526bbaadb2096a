/*
 * Hosts one WebView inside a parent layout and shows it as a movable browser window over the
 * content area. init must run first: it creates the view with JavaScript and DOM storage enabled,
 * keeps link navigation inside it, and adds it hidden to the parent. openExplorer records the
 * rectangle, positions and shows the view and loads the URL. moveExplorer offsets from that
 * recorded rectangle, closeExplorer hides the view and onDestroy detaches it.
 */
package com.elmelix.hypermedia.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserManager {
    private static WebView mWebView = null;
    private static Activity mActivity = null;
    private static ViewGroup mParent = null;

    /**
     * The rectangle from the last openExplorer call; moveExplorer's offsets are applied to it.
     */
    private static int initX = 0, initY = 0, initWidth = 0, initHeight = 0;

    public static void init(Activity activity, ViewGroup parent) {
        mActivity = activity;
        mParent = parent;
        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView instead of leaving the page.
                view.loadUrl(url);
                return false;
            }
        });
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gives the view focus on touch down or up when it lacks it. Returning false
                // leaves the touch to the WebView's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        mWebView.setVisibility(View.GONE);
        parent.addView(((View) mWebView));

    }

    public static void openExplorer(String url, int x, int y, int width, int height){

        initX = x;
        initY = y;
        initWidth = width;
        initHeight = height;

        positionBrowser(x, y, width, height);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    /**
     * Offsets are relative to the opened position. (0, 0) does nothing, so the view stays where
     * the last move put it rather than returning to the opened position.
     */
    public static void moveExplorer(int x, int y){
        if(x != 0 || y != 0)
            positionBrowser(initX + x, initY + y, initWidth, initHeight);
    }

    public static void closeExplorer(){
        mWebView.setVisibility(View.GONE);
    }


    /**
     * Shifts content coordinates by half the gap between display and content size, which centers
     * the content area. For example, a 1920-wide display with 1600-wide content gives dx 160, so x
     * 100 becomes 260.
     */
    public static void positionBrowser(int x, int y, int width, int height) {
        int dx = (int) ((MTopLayout.getDisplayWidth() - MTopLayout.getContentWidth()) / 2.0);
        int dy = (int) ((MTopLayout.getDisplayHeight() - MTopLayout.getContentHeight()) / 2.0);
        x = x + dx;
        y = y + dy;

        int ax = x;
        int ay = y;
        int aw = width;
        int ah = height;
        MTopLayout.positionView((View) mWebView,  ax,  ay,  aw,  ah);
    }

    public static void onDestroy() {
        mParent.removeView(((View) mWebView));
    }

}
