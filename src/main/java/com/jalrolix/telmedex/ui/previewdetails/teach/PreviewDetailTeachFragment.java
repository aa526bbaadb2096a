/*
 * Shows a paged, pull-to-refresh list of preview details for one class, whose id arrives in the
 * arguments built by newInstance. The view is inflated and set up once and kept in rootView; later
 * onCreateView calls detach it from any old parent and rebind it. reqPreviewDetails sends a paged
 * request and parses the JSON reply with Gson. It then replaces the list on refresh, appends a
 * page, or switches the StateView to empty or retry. Swipe refresh, the adapter's load-more
 * callback and the retry button all call it. currentPage is shared state that advances only when a
 * page with rows arrives.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.PreviewDetailTeachObj;
import com.library.model.response.PreviewDetailTeachResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewDetailTeachFragment extends BaseFragment {
    /**
     * Page size sent with each request; a reply shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    private PreviewDetailAdapter previewDetailAdapter;
    /**
     * Zero-based index of the next page to fetch; reset to 0 on refresh.
     */
    private int currentPage = 0;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    StateView stateView;
    /**
     * The list the adapter is created with; it is cleared on refresh before the new data is set.
     */
    ArrayList<PreviewDetailTeachObj> previewDetailTeachObjList;
    private String classId;
    View rootView;
    private View notLoadingView;

    public PreviewDetailTeachFragment() {
    }

    public static PreviewDetailTeachFragment newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        PreviewDetailTeachFragment fragment = new PreviewDetailTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds everything and starts loading. When the pager recreates the view,
        // the cached view is reused and no reload happens.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_preview_detail_teach, container, false);
            ButterKnife.bind(this, rootView);
            stateView = StateView.inject(flRootView);
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    reqPreviewDetails(true);
                }
            });
            setupView();
            // classId must be read before the first request below, because reqPreviewDetails puts
            // it into the params.
            classId = getArguments().getString("classId", classId);
            stateView.showLoading();
            reqPreviewDetails(true);
        }
        // A cached view may still be attached to its old container. Removing it first avoids
        // adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding restores the fields that onDestroyView cleared.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void reqPreviewDetails(final boolean refresh) {
        // For example, after pages 0 and 1 have loaded, currentPage is 2; a refresh resets it to
        // 0, and a successful reply then sets it to 1.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("classId", classId);
        params.put("pageNumber", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0152", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(result -> {
                    if (srLayout != null && srLayout.isRefreshing())
                        srLayout.setRefreshing(false);
                    ApiResponse<PreviewDetailTeachResponse> data = new Gson().fromJson(result, new TypeToken<ApiResponse<PreviewDetailTeachResponse>>() {
                    }.getType());
                    // A missing body or a failed service result ends load-more. The empty state
                    // shows only if nothing was loaded yet, so existing rows stay visible.
                    if (data == null || data.getSvcCont() == null || !data.getSvcCont().success()) {
                        //出问题
                        previewDetailAdapter.loadMoreEnd();
                        if (previewDetailAdapter.getData().size() == 0) {
                            stateView.showEmpty();
                        }
                        return;
                    }
                    PreviewDetailTeachResponse response = data.getSvcCont();
                    List<PreviewDetailTeachObj> dataObjs = response.getData();
                    if (previewDetailAdapter.getData().size() == 0 && (dataObjs == null || dataObjs.size() == 0)) {
                        stateView.showEmpty();
                        return;
                    }
                    if (dataObjs != null && dataObjs.size() > 0) {//成功
                        stateView.showContent();
                        if (refresh) {
                            previewDetailTeachObjList.clear();
                            previewDetailAdapter.removeAllFooterView();
                            previewDetailAdapter.setNewData(dataObjs);
                        } else {
                            previewDetailAdapter.addData(dataObjs);
                        }
                        currentPage += 1;
                    }
                    // A short page means there is no more data. With PAGE_SIZE 20, a reply of 12
                    // rows is appended and load-more ends. A reply of exactly 20 leaves load-more
                    // open, so one more request may come back with zero rows and end it then.
                    if ((dataObjs == null || dataObjs.size() < PAGE_SIZE)) {
                        previewDetailAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // On errors the retry view appears only when the list is empty; otherwise the
                    // rows stay and only load-more stops.
                    if (srLayout != null && srLayout.isRefreshing())
                        srLayout.setRefreshing(false);
                    previewDetailAdapter.loadMoreEnd();
                    if (previewDetailAdapter.getData().size() == 0) {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with this empty list, so getData().size() is 0 until the first page
        // arrives.
        previewDetailTeachObjList = new ArrayList<>();
        previewDetailAdapter = new PreviewDetailAdapter(previewDetailTeachObjList);
        recyclerView.setAdapter(previewDetailAdapter);
        previewDetailAdapter.openLoadAnimation();
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqPreviewDetails(true);
            }
        });
        previewDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqPreviewDetails(false);
            }
        });
        // A tap opens the content screen for the tapped item, passing this fragment's class id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreviewDetailTeachObj previewDetailTeachObj = (PreviewDetailTeachObj) adapter.getItem(position);
                PreviewContentTeachActivity.start(getActivity(), previewDetailTeachObj, classId);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are cleared; rootView and the adapter survive for reuse in the
        // next onCreateView.
        ButterKnife.unbind(this);
    }
}
