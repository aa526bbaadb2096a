/*
 * Shows one school news item on a tablet: the title and publish date in text views and the article
 * itself loaded as a URL into a WebView. Callers go through start, which carries the NewsObj in
 * the Intent; onCreate inflates the layout, binds views, reads that object back and only then
 * fills the views in setupView. The lifecycle callbacks pause, resume and finally tear down the
 * WebView, while onStart and onConfigurationChanged adjust orientation handling and the side
 * margins of the web content for landscape versus portrait.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.model.entity.NewsObj;

import java.lang.reflect.Method;

public class SchoolNewsDetailPadActivity extends BaseActivity {

    @Bind(R.id.activity_school_news_detail)
    LinearLayout activity_school_news_detail;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_startTime)
    TextView tvStartTime;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.title)
    LinearLayout title;
    @Bind(R.id.ll_webcontent)
    LinearLayout ll_webcontent;
    NewsObj schoolNewsObj;

    /**
     * The extra key "schoolNewsObj" must match the one read in onCreate; NewsObj travels as a
     * Parcelable.
     */
    public static void start(Context context, NewsObj schoolNewsObj) {
        Intent intent = new Intent(context, SchoolNewsDetailPadActivity.class);
        intent.putExtra("schoolNewsObj", schoolNewsObj);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_detail_ipad);
        ButterKnife.bind(this);
        initHead();
        // The object has to be read before setupView, which dereferences it for title, date and
        // URL; opening this activity without the extra leaves it null.
        schoolNewsObj = getIntent().getParcelableExtra("schoolNewsObj");
        setupView();
    }

    /**
     * 判断是否是浮动窗口或透明窗口
     *
     * @return
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // android O fix bug orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Runs after binding and after schoolNewsObj is set; it fills the header texts and configures
     * the WebView before loading the news content, which is passed to loadUrl as an address.
     */
    private void setupView() {
        tv_action_title.setText("新闻详情");
        tvTitle.setText(schoolNewsObj.getTitle());
        tvStartTime.setText(schoolNewsObj.getPubDate_display());
        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);// 设置加载JS
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放装置
        // Single-column layout reflows the page to the WebView width instead of keeping the
        // desktop page width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模型
        webview.loadUrl(schoolNewsObj.getNewscontent());
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("@@##", "+++++444");
        // pauseTimers is process-wide, so it also stops JavaScript timers and layout in every
        // other WebView of the app until resumeTimers runs in onResume.
        webview.onPause();
        webview.pauseTimers();//小心这个！！！暂停整个 WebView 所有布局、解析、JS。
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("@@##", "+++++555");
        webview.onResume();
        webview.resumeTimers();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("@@##", "+++++666");
        // The null check matters because this block sets webview to null at its end.
        if (webview != null) {
            webview.clearHistory();

            // The WebView is detached from its parent before destroy so the view hierarchy no
            // longer references it while it is being torn down.
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            // Loading a blank page and stopping first halts any running page script and network
            // activity before the clients are cleared and destroy releases the native resources.
            webview.loadUrl("about:blank");
            webview.stopLoading();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.destroy();
            webview = null;
        }
    }

    /**
     * Only called when the activity handles orientation changes itself instead of being recreated;
     * it rebuilds full-size layout params for the web content container each time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // land do some thing
            activity_school_news_detail.setBackgroundResource(R.mipmap.bg_image);
            // Landscape uses the background image plus x240 margins on left and right and x14 at
            // the bottom, narrowing the article column on wide screens.
            params.setMargins(((int) getResources().getDimension(R.dimen.x240)),0,((int) getResources().getDimension(R.dimen.x240)),(int) getResources().getDimension(R.dimen.x14));
            ll_webcontent.setLayoutParams(params);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity_school_news_detail.setBackgroundColor(getResources().getColor(R.color.ipad_color_f7));
            // Portrait keeps the full width with only the x14 bottom margin and a plain color
            // background.
            params.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x14));
            ll_webcontent.setLayoutParams(params);
        }
    }
}
