/*
 * Lists bank questions page by page. requestData sends the intent's phase, subject, book, node,
 * leaf and type together with the current filters to WORK_LIST_OF_CHAPTER. A refresh restarts at
 * page 1 behind the state view, while load-more appends the next page. A PickTypeEvent from the
 * filter dialog replaces catId and qualityId and refreshes the list. The selected count is summed
 * from PublishTestActivity's shared selection list and redrawn when the adapter reports a change
 * and on every resume. ClearEvent closes the screen.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.response.TestTopicResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.TopicAdapter;
import com.jalrolix.telmedex.ui.publishtest.dialog.PickDifficultyDialog;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.event.PickTypeEvent;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选题: the questions of one chapter (type "1") or knowledge point (type "2") from the question
 * bank, ten a page, filtered by difficulty and question type; ticked questions go into
 * PublishTestActivity's shared selection, and 预览 goes on to PreviewActivity with them.
 */
public class TopicDetailActivity extends BaseActivity implements IEventBus, TopicAdapter.ChooseTopicListener {

    /**
     * Sent as pageSize and also used to detect the last page: any page with fewer than 10 rows
     * stops further loading.
     */
    private static final int PAGE_SIZE = 10;

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvSelectCount;

    private StateView stateView;
    private TopicAdapter mAdapter;
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private String bookId;
    private String nodeId;
    /**
     * Read as an int extra that defaults to 0 and is passed unchanged to both the request and the
     * preview.
     */
    private int leafId;
    private String type;
    /**
     * Filters from the pick dialog; "" means no filter.
     */
    private String catId = "";
    private String qualityId = "";
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    private int currentPage = 1;
    /**
     * Created on first use and then reused for later taps.
     */
    private PickDifficultyDialog pickDialog;

    public static void start(Context context, PhaseObj phaseObj, SubjectObj subjectObj, String bookId, String nodeId,
                             int leafId, String type, String title) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("mPhaseObj", phaseObj);
        intent.putExtra("mSubjectObj", subjectObj);
        intent.putExtra("bookId", bookId);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("leafId", leafId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        findViewById(R.id.tv_select).setOnClickListener(this::clickSelect);
        findViewById(R.id.btn_preview).setOnClickListener(this::clickPreview);
        setupToolbar(toolbar);
        mPhaseObj = getIntent().getParcelableExtra("mPhaseObj");
        mSubjectObj = getIntent().getParcelableExtra("mSubjectObj");
        bookId = getIntent().getStringExtra("bookId");
        nodeId = getIntent().getStringExtra("nodeId");
        leafId = getIntent().getIntExtra("leafId", 0);
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; selection changes come back through dataChangeListener.
        mAdapter = new TopicAdapter(new ArrayList<>(), null);
        mAdapter.setListener(this);
        // Load-more asks for currentPage without resetting the list.
        mAdapter.setOnLoadMoreListener(() -> requestData(false));
        recyclerView.setAdapter(mAdapter);
        stateView = StateView.inject(findViewById(R.id.fl_rootView));
        // Retry starts again from page 1.
        stateView.setOnRetryClickListener(() -> requestData(true));
        requestData(true);
        updateSelectCount();
    }

    private void requestData(boolean refresh) {
        if (refresh) {
            currentPage = 1;
            stateView.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // A missing phase, subject, book or node is sent as "" rather than null.
        params.put("phaseId", mPhaseObj == null ? "" : mPhaseObj.getPhaseId());
        params.put("subjectId", mSubjectObj == null ? "" : mSubjectObj.getSubjectId());
        params.put("bookId", bookId == null ? "" : bookId);
        params.put("nodeId", nodeId == null ? "" : nodeId);
        params.put("leafId", leafId);
        params.put("type", type);
        params.put("catId", catId);
        params.put("qualityId", qualityId);
        params.put("pageNum", currentPage);
        params.put("pageSize", PAGE_SIZE);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.WORK_LIST_OF_CHAPTER, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<TestTopicResponse>>() {
                    }.getType();
                    BaseHttpResponse<TestTopicResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    TestTopicResponse response = httpResponse == null ? null : httpResponse.getSvcCont();
                    // A missing or failed response shows the retry view on refresh, or marks
                    // load-more as failed so the footer can retry.
                    if (response == null || !response.success()) {
                        if (refresh) {
                            stateView.showRetry();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        return;
                    }
                    // An empty page clears the list and shows "暂无试题" on refresh; in both cases
                    // loading stops.
                    if (response.getData() == null || response.getData().size() == 0) {
                        if (refresh) {
                            mAdapter.setNewData(new ArrayList<>());
                            stateView.showEmpty("暂无试题");
                        }
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    stateView.showContent();
                    if (refresh) {
                        mAdapter.setNewData(response.getData());
                    } else {
                        mAdapter.addData(response.getData());
                    }
                    // Example: on a refresh, 10 rows move currentPage from 1 to 2 and keep loading
                    // open, while 7 rows end loading and leave currentPage at 1.
                    if (response.getData().size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        currentPage++;
                        mAdapter.loadMoreComplete();
                    }
                }, throwable -> {
                    if (refresh) {
                        stateView.showRetry();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 筛选: difficulty and question type; the dialog answers with a PickTypeEvent.
     */
    public void clickSelect(View view) {
        if (pickDialog == null) {
            pickDialog = PickDifficultyDialog.newInstance();
        }
        // The dialog is shown only when it is not already added, so quick repeated taps do not add
        // it twice.
        if (!pickDialog.isAdded()) {
            pickDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void clickPreview(View view) {
        // Counts across the whole shared selection, not just this list's questions.
        if (selectCount() == 0) {
            showToast("请选择试题!");
            return;
        }
        // Type "1" passes bookId and nodeId in the middle slots and "" last. Any other type passes
        // "" there and puts nodeId last; leafId and the type string go along in both cases.
        if ("1".equals(type)) {
            PreviewActivity.start(this, leafId, "1", mPhaseObj, mSubjectObj, "1", bookId, nodeId, "");
        } else {
            PreviewActivity.start(this, leafId, "2", mPhaseObj, mSubjectObj, "2", "", "", nodeId);
        }
    }

    @Subscribe
    public void onPickTypeEvent(PickTypeEvent event) {
        if (event != null) {
            // Null filters become "", and the list reloads from page 1 under the new filters.
            catId = event.getCatId() == null ? "" : event.getCatId();
            qualityId = event.getQualityId() == null ? "" : event.getQualityId();
            requestData(true);
        }
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

    @Override
    public void dataChangeListener() {
        updateSelectCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the preview may have removed questions from the shared selection
        updateSelectCount();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds up the inner list sizes of every TopicExtObj, counting a null list as 0; for example,
     * groups holding 3 questions and null give 3.
     */
    private int selectCount() {
        int count = 0;
        for (TopicExtObj extObj : PublishTestActivity.getSelectTopicList()) {
            count += extObj.getList() == null ? 0 : extObj.getList().size();
        }
        return count;
    }

    private void updateSelectCount() {
        // Shows, for example, "已选3道题".
        tvSelectCount.setText(String.format("已选%s道题", selectCount()));
    }
}
