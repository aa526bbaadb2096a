/*
 * Shows the questions of one assignment with a summary header. start puts jobId and an optional
 * jobType into the intent; onCreate reads them, builds the list with an adapter header holding two
 * TextViews, and calls requestContentData, which pull-to-refresh also calls. requestContentData
 * posts service code FUNCM2019039 on the IO scheduler, then fills the adapter with the question
 * list and writes the counts summary and knowledge points into the header views, which onCreate
 * must already have assigned.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.CorrectContentAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CorrectContentActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private CorrectContentAdapter mAdapter;
    /**
     * Read from the intent extras; either may be null, and requestContentData replaces a null
     * value with a default.
     */
    private String jobId;
    private TextView tvTestDes;
    private String jobType;
    private TextView tvKnowLedge;

    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, CorrectContentActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    public static void start(Context context, String jobId, String jobType) {
        Intent intent = new Intent(context, CorrectContentActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_content);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        jobId = getIntent().getStringExtra("jobId");
        jobType = getIntent().getStringExtra("jobType");
        // The adapter starts empty; setNewData replaces its list once the response arrives, while
        // the header added below stays.
        mAdapter = new CorrectContentAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#e1e1e1"))
                .sizeResId(com.veldero.R.dimen.dp_10)
                .build());
        // Inflating with a null parent means the header root's layout_ attributes are not applied.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_correct_content_header, null);
        tvTestDes = (TextView) header.findViewById(R.id.tv_testDes);
        tvKnowLedge = (TextView) header.findViewById(R.id.tv_knowledge);
        mAdapter.addHeaderView(header);
        // Turned on by hand for the first load, because the refresh listener only fires on a user
        // swipe.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(() -> requestContentData());
        requestContentData();
    }

    private void requestContentData() {
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", TextUtils.isEmpty(jobId) ? "" : jobId);
        // A missing jobType is sent as "0", for example when the one-argument start was used; a
        // missing jobId is sent as an empty string.
        params.put("jobType", TextUtils.isEmpty(jobType) ? "0" : jobType);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019039", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // Stopped before parsing so the spinner ends even when the response reports
                    // failure; in that case the list and header keep their previous content.
                    swipeRefreshLayout.setRefreshing(false);
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    TopicAnalyzeResponse topicAnalyzeResponse = httpResponse.getSvcCont();
                    if (topicAnalyzeResponse.success()) {
                        mAdapter.setNewData(topicAnalyzeResponse.getData().getOnlinejobList());
                        StringBuilder des = new StringBuilder();
                        // Counts of zero are left out. For example, 10 total, 3 fill-in, 7 choice,
                        // no true/false or worked questions and difficulty 2 yield
                        // 共10题，填空题3题，选择题7题，作业难度[2].
                        des.append(String.format("共%s题，", topicAnalyzeResponse.getData().getTotalQuestions()));
                        des.append(topicAnalyzeResponse.getData().getFillBlankQuestions() == 0 ? "" :
                                String.format("填空题%s题，", topicAnalyzeResponse.getData().getFillBlankQuestions()));
                        des.append(topicAnalyzeResponse.getData().getChoiceQuestions() == 0 ? "" :
                                String.format("选择题%s题，", topicAnalyzeResponse.getData().getChoiceQuestions()));
                        des.append(topicAnalyzeResponse.getData().getPanduanQuestions() == 0 ? "" :
                                String.format("判断题%s题，", topicAnalyzeResponse.getData().getPanduanQuestions()));
                        des.append(topicAnalyzeResponse.getData().getJiedaQuestions() == 0 ? "" :
                                String.format("解答题%s题，", topicAnalyzeResponse.getData().getJiedaQuestions()));
                        des.append(String.format("作业难度[%s]",
                                topicAnalyzeResponse.getData().getQuestionDifficutly()));
                        tvTestDes.setText(des.toString());
                        StringBuilder stringBuilder = new StringBuilder();
                        // A point is appended only if its text is not already in the joined
                        // string, so [a, b, a] builds "a,b,". The trailing comma is cut below, and
                        // an empty list leaves just the 知识点: label.
                        for (String point : topicAnalyzeResponse.getData().getKeyPointList()) {
                            if (!stringBuilder.toString().contains(point)) {
                                stringBuilder.append(point).append(",");
                            }
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.setLength(stringBuilder.length() - 1);
                        }
                        tvKnowLedge.setText("知识点:" + stringBuilder.toString());
                    }
                }, throwable -> swipeRefreshLayout.setRefreshing(false));
        // Handed to BaseActivity so this subscription is tracked with the activity's others.
        addSubscription(disposable);
    }
}
