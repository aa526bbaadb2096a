/*
 * Shows one test's questions with the child's answers. It reads four extras from the launching
 * intent and fetches the test detail when the screen opens and again on each retry. The returned
 * question list goes to ExamDetailAdapter, while a StateView switches between loading, retry,
 * empty and content. The test state in the response replaces the one passed in, and the adapter is
 * updated with it before the rows are filled. The two subclasses shown open this same screen
 * through the shared intent helper, passing their own class.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.VideoActivity;
import com.jalrolix.telmedex.ui.onlinetest.child.ExamDetailAdapter;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.entity.ExamDetailsData;
import com.library.okhttp.model.ExamDetail;
import com.library.okhttp.model.ExamDetails;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A child's test (作业详情): each question with the child's answer and, once corrected, whether
 * it was right, the right answer and its analysis; the header shows the test and the correct rate.
 */
public class ExamDetailFamilyActivity extends BaseActivity {

    public static void start(Context context, String title, String testId, int testState, int jobType) {
        context.startActivity(intent(context, ExamDetailFamilyActivity.class, title, testId, testState, jobType));
    }

    /**
     * Any target class can be launched with these four extras. The keys must match the ones
     * onCreate reads back; a key renamed on one side only would give null for the title and test
     * id, or 0 for the two ints.
     */
    protected static Intent intent(Context context, Class<?> target, String title, String testId, int testState, int jobType) {
        Intent intent = new Intent(context, target);
        intent.putExtra("title", title);
        intent.putExtra("testId", testId);
        intent.putExtra("testState", testState);
        intent.putExtra("jobType", jobType);
        return intent;
    }

    private StateView stateView;
    private ExamDetailAdapter adapter;
    private TextView tvTestDes;
    private TextView tvRightRatio;
    protected String testId;
    /**
     * Starts as the intent's value and is overwritten by the server's value after each successful
     * load.
     */
    protected int testState;
    protected int jobType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail_family);
        setupToolbar((Toolbar) findViewById(com.veldero.R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        testId = getIntent().getStringExtra("testId");
        // A missing extra reads as 0 here and in the next line, and 0 is still sent as jobType in
        // the request.
        testState = getIntent().getIntExtra("testState", 0);
        jobType = getIntent().getIntExtra("jobType", 0);
        tvTestDes = (TextView) findViewById(R.id.tv_testDes);
        tvRightRatio = (TextView) findViewById(R.id.tv_right_ratio);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and the intent's state, so it is valid before any
        // response arrives. jobType is fixed when the adapter is built, while the state can change
        // later through setTestState.
        adapter = new ExamDetailAdapter(this, new ArrayList<>(), jobType);
        adapter.setTestState(testState);
        recyclerView.setAdapter(adapter);
        // Child-view clicks are delivered through a touch listener on the RecyclerView. Only the
        // video link reacts, and only for a row that exists and has a non-empty video URL; every
        // other click is ignored.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ExamDetail detail = (ExamDetail) baseQuickAdapter.getItem(position);
                if (view.getId() == R.id.tv_check_video && detail != null && !TextUtils.isEmpty(detail.getVideoUrl())) {
                    VideoActivity.start(ExamDetailFamilyActivity.this, detail.getVideoUrl());
                }
            }
        });
        // The retry button reruns the same request, so a failed or unparseable response can be
        // retried in place.
        stateView = StateView.inject(findViewById(R.id.fl_rootView));
        stateView.setOnRetryClickListener(this::requestData);
        requestData();
    }

    /**
     * Posts userId, testId and jobType with the TEST_ONLINE_DETAIL code. The reply string is
     * parsed in the subscriber after the scheduler transformer.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("testId", testId);
        params.put("jobType", jobType);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.TEST_ONLINE_DETAIL, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // BaseHttpResponse<ExamDetailsData> rather than an untyped map.
                    Type type = new TypeToken<BaseHttpResponse<ExamDetailsData>>() {
                    }.getType();
                    BaseHttpResponse<ExamDetailsData> response = GsonUtils.jsonTobean(s, type);
                    ExamDetailsData data = response == null ? null : response.getSvcCont();
                    // A failed parse, a missing service body, a false success flag or absent data
                    // all show retry and leave the header unchanged.
                    if (data == null || !data.success() || data.getData() == null) {
                        stateView.showRetry();
                        return;
                    }
                    ExamDetails details = data.getData();
                    tvTestDes.setText(details.getTestDes());
                    // the server's state is newer than the list row's
                    testState = details.getTestState();
                    // This must happen before setNewData below, so the new rows bind with the
                    // server's state and not the intent's.
                    adapter.setTestState(testState);
                    // The rate appears only when the state is 2 and a percentage was sent. For
                    // example, "85" reads 正确率：85%; in any other case the text is cleared.
                    tvRightRatio.setText(testState == 2 && !TextUtils.isEmpty(details.getPercentCorrect())
                            ? "正确率：" + details.getPercentCorrect() + "%" : "");
                    // The header and rate are already set by this point, so an empty list still
                    // updates them before the empty view is shown.
                    if (details.getTestList() == null || details.getTestList().size() == 0) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    adapter.setNewData(details.getTestList());
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }
}
