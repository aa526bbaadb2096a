/*
 * Pages through question-bank questions for the chosen node and lets the teacher pick them,
 * keeping a running count in the header. requestData loads pages of ten, either from page one
 * (first load, retry, or a new filter from SchoolTestSelectEvent) or as the adapter's load-more.
 * Picks live in the static selectTopicList, which the adapter, the count and the preview screen
 * share, so the count is redrawn on each adapter change and on resume. A ClearEvent closes the
 * screen.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.api.model.response.TestTopicResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectTestQuestionAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.TestQuestionSelectDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.schooltest.obj.SchoolTestSelectEvent;
import com.google.gson.reflect.TypeToken;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择同步试题：列出所选章节（同步课程）或知识点（专题课程）下的题库试题，十道一页，可按难度和题型筛选；
 * 勾选的试题按题型分组放在 selectTopicList 中，“预览”进入 SelectTestDetailActivity，确认后交给发布第二步。
 * 参数同本模块其他页面一样经静态字段传入。
 */
public class SelectTestQuestionActivity extends BaseActivity implements IEventBus, SelectTestQuestionAdapter.ChooseTopicListener {

    /**
     * Also the last-page threshold: a reply shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Most recently created page, set in onCreate.
     */
    public static SelectTestQuestionActivity instance = null;

    /**
     * Static fields filled by start and read in onCreate and requestData; they keep their values
     * until the next call to start.
     */
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    private static String bookId;
    private static String nodeId;
    private static String nodeLeafId;
    private static String publishType;
    private static String nodeTitle;
    private static String activityName;
    private static PublishBean publishBean;
    /**
     * 已选试题（按题型分组）；setSelectTopicList(true) 清空
     */
    private static List<TopicExtObj> selectTopicList = new ArrayList<>();

    private TextView tvSelectCount;
    private StateView stateView;
    private SelectTestQuestionAdapter mAdapter;
    private TestQuestionSelectDialog selectDialog;
    /**
     * One-slot arrays given to the filter dialog when it is first built and kept for its lifetime.
     */
    private String[] showString1 = new String[1];
    private String[] showString2 = new String[1];
    /**
     * 筛选条件：难度 catId、题型 qualityId，"" 为不筛选
     */
    private String catId = "";
    private String qualityId = "";
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a full page.
     */
    private int currentPage = 1;

    /**
     * nodeId 为同步课程的章节或专题课程的知识点；list 为该课时已选的试题，在其副本上勾选
     */
    public static void start(Context context, PhaseObj phaseObj, SubjectObj subjectObj, String book_Id, String node_Id,
                             String nodeLeaf_Id, String type, String title, String name, PublishBean bean, List<TopicExtObj> list) {
        mPhaseObj = phaseObj;
        mSubjectObj = subjectObj;
        bookId = book_Id;
        nodeId = node_Id;
        nodeLeafId = nodeLeaf_Id;
        publishType = type;
        nodeTitle = title;
        activityName = name;
        publishBean = bean;
        // A new list is made so groups added or removed here do not change the caller's list,
        // though the group objects are shared; null becomes an empty list.
        selectTopicList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        context.startActivity(new Intent(context, SelectTestQuestionActivity.class));
    }

    /**
     * @param isClear true 时清空已选试题
     */
    public static void setSelectTopicList(boolean isClear) {
        // false leaves the list as it is.
        if (isClear) {
            selectTopicList = new ArrayList<>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_topic_detail);
        Toolbar toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
        setupToolbar(toolbar);
        // nodeTitle comes from the last call to start.
        getSupportActionBar().setTitle(nodeTitle);
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        findViewById(R.id.tv_select).setOnClickListener(this::clickSelect);
        findViewById(R.id.btn_preview).setOnClickListener(this::clickPreview);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared selection list, the same list that selectCount reads.
        mAdapter = new SelectTestQuestionAdapter(this, new ArrayList<TopicObj>(), new ArrayList<TopicObj>(), selectTopicList);
        mAdapter.setListener(this);
        mAdapter.setOnLoadMoreListener(() -> requestData(false));
        recyclerView.setAdapter(mAdapter);
        // The state view must exist before requestData(true), which calls showLoading on it.
        stateView = StateView.inject(findViewById(R.id.fl_rootView));
        stateView.setOnRetryClickListener(() -> requestData(true));
        requestData(true);
        // Shows the count of questions carried in from start before any page arrives.
        updateSelectCount();
    }

    private void requestData(boolean refresh) {
        // A refresh restarts at page one and shows the loading view; load-more keeps the current
        // page.
        if (refresh) {
            currentPage = 1;
            stateView.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // Missing values are sent as empty strings; publishType, catId and qualityId are sent as
        // they are.
        params.put("phaseId", mPhaseObj == null ? "" : mPhaseObj.getPhaseId());
        params.put("subjectId", mSubjectObj == null ? "" : mSubjectObj.getSubjectId());
        params.put("bookId", bookId == null ? "" : bookId);
        params.put("nodeId", nodeId == null ? "" : nodeId);
        params.put("leafId", nodeLeafId == null ? "" : nodeLeafId);
        params.put("type", publishType);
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
                    // For an unparsed or failed reply, the first page offers retry, and a later
                    // page marks load-more failed so it can ask for the same page again, since
                    // currentPage was not advanced.
                    if (response == null || !response.success()) {
                        if (refresh) {
                            stateView.showRetry();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        return;
                    }
                    // With no questions, a refresh clears the list and shows the empty view; in
                    // both cases load-more stops.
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
                    // Example: 10 rows move currentPage from 1 to 2 and allow more loading, while
                    // 7 rows mark the last page.
                    if (response.getData().size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        currentPage++;
                        mAdapter.loadMoreComplete();
                    }
                }, throwable -> {
                    // A failed request is handled the same way as an unsuccessful reply.
                    if (refresh) {
                        stateView.showRetry();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 筛选：难度和题型，对话框以 SchoolTestSelectEvent 回传
     */
    public void clickSelect(View view) {
        // Built once, with "2" passed on a pad and "1" otherwise; the isAdded check keeps the same
        // dialog from being shown twice.
        if (selectDialog == null) {
            selectDialog = TestQuestionSelectDialog.newInstance(this, Utils.isPad2(this) ? "2" : "1", showString1, showString2);
        }
        if (!selectDialog.isAdded()) {
            selectDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void clickPreview(View view) {
        // Preview needs at least one question across all groups.
        if (selectCount() == 0) {
            showToast("请选择试题!");
            return;
        }
        // publishType "1" gives chapterKnowledgeType "1"; any other value gives "2".
        String chapterKnowledgeType = "1".equals(publishType) ? "1" : "2";
        // The two calls differ only in where nodeId goes: the eighth argument for type "1", the
        // ninth otherwise, with "" in the other place.
        if ("1".equals(publishType)) {
            SelectTestDetailActivity.start(this, nodeLeafId, publishType, mPhaseObj, mSubjectObj, chapterKnowledgeType, bookId, nodeId, "", "SelectTestQuestionActivity", publishBean, selectTopicList, nodeTitle);
        } else {
            SelectTestDetailActivity.start(this, nodeLeafId, publishType, mPhaseObj, mSubjectObj, chapterKnowledgeType, bookId, "", nodeId, "SelectTestQuestionActivity", publishBean, selectTopicList, nodeTitle);
        }
    }

    @Subscribe
    public void onSelectEvent(SchoolTestSelectEvent event) {
        if (event != null) {
            // Null filters become "", meaning no filter, and the list reloads from page one.
            catId = event.getJobStatus() == null ? "" : event.getJobStatus();
            qualityId = event.getJobType() == null ? "" : event.getJobType();
            requestData(true);
        }
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        // Any ClearEvent closes this screen.
        finish();
    }

    @Override
    public void dataChangeListener() {
        // Adapter callback registered in onCreate through setListener.
        updateSelectCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预览页可能删去了部分试题
        updateSelectCount();
        // Redraws the rows so they match the selection list after returning.
        mAdapter.notifyDataSetChanged();
    }

    private int selectCount() {
        // Sums the questions in each group, and a group with a null list adds 0. Example: groups
        // of 3 and 2 give 5.
        int count = 0;
        for (TopicExtObj extObj : selectTopicList) {
            count += extObj.getList() == null ? 0 : extObj.getList().size();
        }
        return count;
    }

    private void updateSelectCount() {
        // Five selected questions show as "已选5道题".
        tvSelectCount.setText(String.format("已选%s道题", selectCount()));
    }
}
