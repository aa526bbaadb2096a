/*
 * Shows one selection paper's detail items as a paged list, 20 per page, from service
 * "FUNCM2019046", with pull-to-refresh and scroll-to-load-more. onCreate binds the views, reads
 * the paper from the intent and loads the first page. reqData is the single loader for first load,
 * retry, refresh and load-more. It shares currentPage, the adapter and the state view, and uses
 * the response to decide between content, empty, retry and the adapter's load-more footer states.
 * Tapping a child view of a row opens the submit screen for that row's item, and a ClearEvent
 * closes the activity.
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

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectionPaperTestDetailAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.SelectionPaperDetailObj;
import com.library.model.entity.SelectionPaperObj;
import com.library.model.response.SelectionPaperDetailListResponse;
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

public class SelectionPaperTestDetailActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    StateView stateView;
    private SelectionPaperTestDetailAdapter mAdapter;

    private SelectionPaperObj selectionPaperObj;
    /**
     * Zero-based page index sent as pageNum. A refresh resets it, and it advances only after a
     * full page arrives.
     */
    private int currentPage = 0;

    /**
     * The paper travels under the "obj" extra, which onCreate reads back. reqData dereferences it,
     * so the activity must be started with it.
     */
    public static void start(Context context, SelectionPaperObj selectionPaperObj) {
        Intent intent = new Intent(context, SelectionPaperTestDetailActivity.class);
        intent.putExtra("obj", selectionPaperObj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_paper_test_detail);
        ButterKnife.bind(this);
        stateView = StateView.inject(flRootView);
        selectionPaperObj = getIntent().getParcelableExtra("obj");
        setupToolbar(toolbar);
        setupView();
        // Retry from the error view reloads from the first page.
        stateView.setOnRetryClickListener(() -> reqData(true));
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
        // data is initialised by its field initializer before onCreate runs, so the adapter starts
        // with an empty, non-null list.
        mAdapter = new SelectionPaperTestDetailAdapter(data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row resolves to that row's item, which is cast to
                // SelectionPaperDetailObj.
                SelectionPaperDetailObj selectionPaperDetailObj = (SelectionPaperDetailObj) adapter.getItem(position);
                SubmitSelectionPaperActivity.start(SelectionPaperTestDetailActivity.this, selectionPaperDetailObj);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Empties the list on screen right away, so the refreshed first page replaces it
            // instead of stacking on top of stale rows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            reqData(true);
        });
        // Load-more keeps the current currentPage, which already points past the last full page
        // received.
        mAdapter.setOnLoadMoreListener(() -> reqData(false), recyclerView);
    }

    private List<SelectionPaperDetailObj> data = new ArrayList<>();

    /**
     * refreshDate true means first page, replacing the list, and false means append the next page.
     */
    private void reqData(boolean refreshDate) {
        if (refreshDate) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("paperCode", selectionPaperObj.getPaperCode());
        params.put("pageNum", currentPage + "");
        params.put("pageSize", 20 + "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019046", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The swipe view can be nulled by unbind in onDestroy before a late response
                    // arrives, hence the null check.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // parse the nested response.
                    Type type = new TypeToken<BaseHttpResponse<SelectionPaperDetailListResponse>>() {
                    }.getType();
                    BaseHttpResponse<SelectionPaperDetailListResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    // Content is shown first and may then be switched to empty or retry by the
                    // checks below.
                    stateView.showContent();
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont().success()) {
                        // An empty result on the first page shows the empty view. On a later page,
                        // the load-more footer is marked as failed instead.
                        if (null == baseHttpResponse.getSvcCont().getData() || baseHttpResponse.getSvcCont().getData().size() == 0) {
                            if (refreshDate) {
                                stateView.showEmpty();
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            if (refreshDate) {
                                mAdapter.setNewData(baseHttpResponse.getSvcCont().getData());
                            } else {
                                mAdapter.addData(baseHttpResponse.getSvcCont().getData());
                            }
                        }
                        // Example: a refresh returns 20 items, the list is replaced, the footer
                        // completes and currentPage becomes 1. The next load-more sends pageNum
                        // "1" and gets 7 items, which are appended, and loading ends without
                        // advancing the page.
                        if (null == baseHttpResponse.getSvcCont().getData() || baseHttpResponse.getSvcCont().getData().size() < 20) {
                            // 如果服务器端数据不够，禁用加载更多
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        }
                    } else {
                        // When rows are already shown, only the footer reports failure so the list
                        // stays visible. With no rows, the full-screen retry view appears.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            mAdapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, throwable -> {
                    // Network or parse errors follow the same rule as an unsuccessful response:
                    // footer failure when rows exist, and the retry view otherwise.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                        mAdapter.loadMoreFail();
                    } else {
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    }

                });
        // The request is handed to BaseActivity's addSubscription rather than kept in a field
        // here.
        addSubscription(disposable);
    }

    @Subscribe
    public void onClearEvent(ClearEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
