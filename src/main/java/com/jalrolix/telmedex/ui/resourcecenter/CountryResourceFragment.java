/*
 * Hosts a WebView that opens COUNTRY_RESOURCE_URL with JavaScript and DOM storage turned on.
 * onBackPressed lets the host send the back key into the page history: it goes back one page and
 * returns true, or returns false when there is no history or the view is gone. onDestroyView
 * destroys the WebView and drops the reference.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;

/**
 * desc:   ${国家资源库}：国家教育资源公共服务平台的网页，返回键先在网页里后退.
 */
public class CountryResourceFragment extends BaseFragment {

    /**
     * 国家教育资源公共服务平台
     */
    public static final String COUNTRY_RESOURCE_URL = "http://www.eduyun.cn/";

    private WebView webView;

    public static CountryResourceFragment newInstance() {
        Bundle args = new Bundle();
        CountryResourceFragment fragment = new CountryResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_country_resource, container, false);
        webView = (WebView) rootView.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 网页里的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // Loaded on each view creation, so returning to the fragment after its view was destroyed
        // starts again at the home page.
        webView.loadUrl(COUNTRY_RESOURCE_URL);
        return rootView;
    }

    /**
     * @return true 表示网页后退了一页，返回键已处理
     */
    public boolean onBackPressed() {
        // The null check covers calls made after onDestroyView, which clears the field.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The field is cleared after destroy so a later onBackPressed returns false instead of
            // touching a destroyed WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
