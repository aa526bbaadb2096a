/*
 * Shows a web page whose address arrives in the launching intent. When the intent also carries a
 * question id, it offers a button that fetches consolidation exercises for that question. Pressing
 * the button hands the question, book, exercise and student ids from the same intent to Biziness.
 * MyHandler decodes a message with what 11 into a JobDetailBean list, and doExercises opens
 * ConsolidateActivity with it. m_handler and tv_titleView are not declared here, so they are
 * fields inherited from BaseActivity.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView wv_webView;
    private Biziness m_biziness;
    private TextView tv_exercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        m_biziness = new Biziness(this);
        // The handler reaches this activity only through a weak reference, so a finished activity
        // can still be collected while messages are pending.
        m_handler = new MyHandler(this);
        String url = getIntent().getStringExtra("URL");
        tv_titleView = (TitleView) findViewById(R.id.title_main);
        tv_exercise = (TextView) findViewById(R.id.btn_exercise);

        tv_titleView.getLeftBackTextTv().setOnClickListener(this);
        tv_exercise.setOnClickListener(this);

        wv_webView = (WebView) findViewById(R.id.webView);
        initWebView();

        String questionId = getIntent().getStringExtra(AppConst.KEY_QUESTIONID);
        // The bottom bar with the exercise button stays hidden unless a non-empty question id was
        // passed; loadExercise reads the same extra again when clicked.
        if (questionId != null && questionId.length() > 0) {
            findViewById(R.id.ll_botton).setVisibility(View.VISIBLE);
        }

        // An empty URL shows an alert rather than loading a blank page.
        if (!url.isEmpty()) {
            wv_webView.loadUrl(url);
        } else {
            AppUtil.showAlert(this, "URL为空");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            case R.id.btn_exercise:
                loadExercise();
                break;
        }
    }

    private void loadExercise() {
        // All four ids are read back from the launching intent at click time, so whoever starts
        // this screen must put them there under these AppConst keys.
        String questionId = getIntent().getStringExtra(AppConst.KEY_QUESTIONID);
        String exerciseId = getIntent().getStringExtra(AppConst.KEY_EXERCISEID);
        String bookId = getIntent().getStringExtra(AppConst.KEY_SCHBOOKID);
        String studentId = getIntent().getStringExtra(AppConst.KEY_STUDENTID);

        m_biziness.getConsolidateExercisesList(questionId, bookId, exerciseId, studentId);
    }

    private void doExercises(ArrayList<JobDetailBean> arrayList) {
        // A null or empty decoded list shows a "no matching consolidation exercises found" alert
        // instead of opening an empty screen.
        if (arrayList != null && !arrayList.isEmpty()) {
            // The launching intent itself is retargeted, so every id extra it carries is forwarded
            // to ConsolidateActivity along with the list under "DATA". It also means getIntent()
            // here returns the changed intent afterwards, though the id extras stay on it.
            Intent intent = getIntent();
            intent.setClass(this, ConsolidateActivity.class);
            Bundle bd = new Bundle();
            bd.putSerializable("DATA", arrayList);
            intent.putExtras(bd);
            startActivityForResult(intent, AppConst.REQ_CODE_CONSOLIDATE);
        } else {
            AppUtil.showAlert(this, "未查询到相应的巩固练习题目");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; 110 gets the same no-exercises
        // alert as an empty list.
        switch (resultCode){
            case 110:
                AppUtil.showAlert(this,"未查询到相应的巩固练习题目");
                break;
        }
    }

    private void initWebView() {
        WebSettings webSettings = wv_webView.getSettings();
        // JavaScript, file access and pinch zoom are on, while setDisplayZoomControls(false) hides
        // the on-screen zoom buttons; wide viewport plus overview mode fit the page to the screen
        // width.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message goes to the default handling
            // and is otherwise dropped.
            BaseActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            // The payload is the "DATA" string in the message bundle; only what 11 is decoded, as
            // the consolidation exercise list.
            String data = msg.getData().getString("DATA");
            switch (msg.what){
                case 11:
                    ArrayList<JobDetailBean> al_list = HttpDeCoder.getConsolidateExerciseList(data);
                    doExercises(al_list);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
