/*
 * Lists papers a teacher can publish, fetched page by page through RequestCompat and shown in a
 * RecyclerView with pull-to-refresh and load-more. Every load goes through reqData. A refresh
 * resets the page counter and replaces the list; otherwise results are appended. Filter state
 * lives in eight string fields that the filter event handler overwrites before reloading from page
 * 0, and the filter dialog is created once and reused. Each row offers a preview and a publish
 * action that open other screens, and a ClearEvent closes this one.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.SelectionPaperEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectionPaperTestAdapter;
import com.jalrolix.telmedex.ui.publishtest.dialog.SelectionPaperTestFilterDialog;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SelectionPaperObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TestTypeObj;
import com.library.model.response.SelectionPaperListResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * @introduce 试题—> 布置作业 试卷 -》选中试卷
 */
public class SelectionPaperTestActivity extends BaseActivity implements IEventBus {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    StateView stateView;

    private SelectionPaperTestFilterDialog selectionPaperTestFilterDialog;
    private SelectionPaperTestAdapter mAdapter;
    /**
     * Zero-based page index for the next request, advanced only after a full page of 20 arrives.
     */
    private int currentPage = 0;
    private List<SelectionPaperObj> data = new ArrayList<>();

    /**
     * Filter values start as empty strings and are sent that way until a filter event replaces
     * them.
     */
    private String sectionId = "";
    private String sectionName = "";
    private String gradeId = "";
    private String gradeName = "";
    private String subjectId = "";
    private String subjectName = "";
    private String paperSource = "";
    private String jobType = "";


    public static void start(Context context) {
        Intent starter = new Intent(context, SelectionPaperTestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_paper_test);
        ButterKnife.bind(this);
        // StateView is injected into flRootView to switch among loading, content, empty and retry
        // overlays; retry reloads from page 0.
        stateView = StateView.inject(flRootView);
        setupToolbar(toolbar);
        setupView();
        stateView.setOnRetryClickListener(() -> {
            reqData(true);
        });
        stateView.showLoading();
        reqData(true);
    }

    private void setupView() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#EFF2F7"))
                .sizeResId(R.dimen.size_10)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new SelectionPaperTestAdapter(data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // Item child clicks pass the tapped paper to the next screen: tv_check opens the detail
        // preview and tv_publish opens the submit screen. Other child ids are ignored.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectionPaperObj selectionPaperObj = (SelectionPaperObj) adapter.getItem(position);
                if (view.getId() == R.id.tv_check) { // 预览
                    SelectionPaperTestDetailActivity.start(SelectionPaperTestActivity.this, selectionPaperObj);
                } else if (view.getId() == R.id.tv_publish) { //  发布作业
                    SubmitSelectionPaperActivity.start(SelectionPaperTestActivity.this, selectionPaperObj);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The list is emptied before reloading so that, if the refresh fails, the error path
            // sees no rows and shows the retry view instead of a load-more failure.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            reqData(true);
        });

        mAdapter.setOnLoadMoreListener(() -> {
            reqData(false);
        }, recyclerView);
        // Created once here and reused by filter(); onDestroy releases its disposables.
        if (selectionPaperTestFilterDialog == null) {
            selectionPaperTestFilterDialog = SelectionPaperTestFilterDialog.newInstance();
        }

    }

    private void reqData(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        // Every filter value, plus the teacher and organisation ids, is sent on each request,
        // along with the page number and a page size of 20, both as strings.
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("sectionName", sectionName);
        params.put("gradeId", gradeId);
        params.put("gradeName", gradeName);
        params.put("subjectId", subjectId);
        params.put("subjectName", subjectName);
        params.put("paperSource", paperSource);
        params.put("jobType", jobType);
        params.put("teacherId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        params.put("pageNum", String.valueOf(currentPage));
        params.put("pageSize", "20");

        // Composed with SchedulersCompat.applyIoSchedulers; the resulting disposable is passed to
        // addSubscription below.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019043", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((String s) -> {

                    // The pull-to-refresh spinner is stopped first on both the success and error
                    // paths. The null check covers a callback arriving after ButterKnife.unbind
                    // has nulled the field.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // A TypeToken keeps the generic parameter, so parsing yields the nested
                    // SelectionPaperListResponse rather than a raw map.
                    Type type = new TypeToken<BaseHttpResponse<SelectionPaperListResponse>>() {
                    }.getType();
                    BaseHttpResponse<SelectionPaperListResponse> baseHttpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);


                    // The content view is shown for any parsed reply before it is checked, so the
                    // empty or retry calls below replace it as needed.
                    stateView.showContent();
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont().success()) {
                        if (baseHttpResponse.getSvcCont().getData() != null &&
                                baseHttpResponse.getSvcCont().getData().size() != 0) {
                            // A refresh replaces the adapter data; a load-more appends to it.
                            if (refresh) {
                                mAdapter.setNewData(baseHttpResponse.getSvcCont().getData());
                            } else {
                                mAdapter.addData(baseHttpResponse.getSvcCont().getData());
                            }
                        } else {
                            // An empty first page shows the empty view. An empty later page marks
                            // load-more as failed, and the size check below then ends loading,
                            // since 0 is under 20.
                            if (refresh) {
                                stateView.showEmpty();
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                        // Page size decides whether more exists. For example, a refresh returning
                        // 20 rows completes loading and sets currentPage to 1, so the next
                        // load-more asks for pageNum "1". If that returns 7 rows, loading ends and
                        // the counter stays at 1.
                        if (baseHttpResponse.getSvcCont().getData() == null
                                || baseHttpResponse.getSvcCont().getData().size() < 20) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        }
                    } else { // 已经请求过数据
                        // An unsuccessful reply with rows already shown only fails the load-more
                        // footer. With no rows, as on first load or after a refresh cleared the
                        // list, the retry view appears.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            mAdapter.loadMoreFail();
                        } else { // 第一次请求和下拉刷新
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, throwable -> {

                    if (mSwipeRefreshLayout != null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // Request or parsing errors follow the same split as an unsuccessful reply:
                    // footer failure when rows exist, otherwise the retry view.
                    if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                        mAdapter.loadMoreFail();
                    } else { // 第一次请求和下拉刷新

                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    }

                });
        addSubscription(disposable);
    }

    /**
     * Shows the reused dialog only when it is not already added, visible or being removed, so
     * repeated taps cannot show the same fragment instance twice.
     */
    @OnClick(R.id.tv_filter)
    public void filter() {
        // 条件筛选
        if (selectionPaperTestFilterDialog != null && !selectionPaperTestFilterDialog.isAdded()
                && !selectionPaperTestFilterDialog.isVisible() && !selectionPaperTestFilterDialog.isRemoving()) {
            selectionPaperTestFilterDialog.show(getSupportFragmentManager(), "selectionPaperTestFilterDialog");
        }

    }

    @Subscribe
    public void onSelectionPaperEvent(SelectionPaperEvent event) {
        // Each null part of the event resets its pair of fields to empty strings. paperSource
        // takes the test type's id, and jobType defaults to an empty string.
        if (event != null) {
            PhaseObj phaseObj = event.getPhaseObj();
            GradeObj gradeObj = event.getGradeObj();
            SubjectObj subjectObj = event.getSubjectObj();
            TestTypeObj testTypeObj = event.getTestTypeObj();

            if (phaseObj != null) {
                sectionId = phaseObj.getPhaseId();
                sectionName = phaseObj.getPhaseName();
            } else {
                sectionId = "";
                sectionName = "";
            }

            if (gradeObj != null) {
                gradeId = gradeObj.getGradeId();
                gradeName = gradeObj.getGradeName();
            } else {
                gradeId = "";
                gradeName = "";
            }

            if (subjectObj != null) {
                subjectId = subjectObj.getSubjectId();
                subjectName = subjectObj.getSubjectName();
            } else {
                subjectId = "";
                subjectName = "";
            }

            if (testTypeObj != null) {
                paperSource = testTypeObj.getId();
            } else {
                paperSource = "";
            }

            jobType = event.getJobType() == null ? "" : event.getJobType();

            // The list is cleared and the loading view shown, so the reload from page 0 starts
            // from an empty screen and a failure shows retry.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);

        }
    }

    /**
     * PublishTestActivity also finishes on ClearEvent.
     */
    @Subscribe
    public void onClearEvent(ClearEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog's disposables before the activity is torn down; the view fields are
        // unbound after super.onDestroy.
        if (selectionPaperTestFilterDialog != null) {
            selectionPaperTestFilterDialog.destroyDisposable();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
