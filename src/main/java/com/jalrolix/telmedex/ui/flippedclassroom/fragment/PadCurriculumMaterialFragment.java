/*
 * Shows a paged five-column grid of course resources for one period code, loaded from the server
 * ten at a time. `onCreateView` binds the views and calls `initView`, which reads the period code
 * from the arguments, wires pull-to-refresh, load-more, retry and item clicks, and then starts the
 * first load. Every trigger goes through `reqData`: `refresh=true` restarts at page 0 and replaces
 * the list, while `refresh=false` appends the next page. The response handlers update the
 * adapter's load-more footer, the `StateView` (loading, empty, content, retry) and `currentPage`,
 * which is the paging state shared between calls. Tapping an item opens a preview of its preview
 * URL, or of its resource URL if there is no preview URL.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.PadCurriculumPreviewActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PadCurriculumMaterialAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ResourcesMaterialResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResourceDetailObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PadCurriculumMaterialFragment extends BaseFragment {

    @Bind(R.id.curriculum_material_root)
    FrameLayout flRoot;
    @Bind(R.id.swl_curriculum_material)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rc_curriculum_material)
    RecyclerView mRecyclerView;
    private StateView stateView;
    private PadCurriculumMaterialAdapter mAdapter;

    private String sysType = "";
    /**
     * Reset to 0 on refresh and incremented only after a page of 10 or more items; it is sent as
     * the zero-based pageNum.
     */
    private int currentPage = 0;

    private String periodsCode;
    private SubjectObj subjectObj;
    private GradeObj gradeObj;
    private PhaseObj phaseObj;
    private PointNodeObj pointNodeObj;
    private TextbookAttribute textbookAttribute;
    private int tabIndex = 2;

    /**
     * The period code is kept in the arguments `Bundle` rather than a field, so `initView` can
     * read it back after the system recreates the fragment.
     */
    public static PadCurriculumMaterialFragment getInstance(String periodsCode) {
        PadCurriculumMaterialFragment cf = new PadCurriculumMaterialFragment();
        Bundle b = new Bundle();
        b.putString("periodsCode", periodsCode);
        cf.setArguments(b);
        return cf;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_curriculum_material, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }
        // `StateView` is attached to the root frame and covers it with loading, empty or retry
        // screens; retry reloads from the first page.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; 30 is only the list's initial capacity.
        mAdapter = new PadCurriculumMaterialAdapter(R.layout.item_material_course_pad, new ArrayList<ResourceDetailObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Runs when the user scrolls to the adapter's load-more footer; `reqData(false)` then
        // requests `currentPage` without resetting it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                ResourceDetailObj resPassBackBean = (ResourceDetailObj) adapter.getItem(position);
                FileUtils.getFileType(resPassBackBean.getResourcePreviewUrl());
                String url = resPassBackBean.getResourcePreviewUrl();
                // The preview URL is preferred and a null or empty one falls back to the resource
                // URL; if both are missing, a toast is shown instead of opening the preview.
                if (url == null || "".equals(url)) {
                    url = resPassBackBean.getResourceUrl();
                }
                if (url != null && !"".equals(url)) {
                    PadCurriculumPreviewActivity.start(getActivity(), url, resPassBackBean.getResourceName(), true);
                } else {
                    PadCurriculumMaterialFragment.this.showToast("无此资源数据！");
                }
            }
        });
        // First load: show the loading screen and fetch page 0, replacing the list.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * 获取资源数据
     *
     * @param refresh
     */
    private void reqData(final boolean refresh) {
        // Example: a refresh sends pageNum "0"; a full page of 10 moves `currentPage` to 1, so the
        // next load-more sends "1"; a reply of 4 items is appended and ends paging, leaving
        // `currentPage` at 1.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodsCode);
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage + "");
        // This must stay equal to the 10 used in the full-page test in the success handler, or
        // paging ends early or never ends.
        params.put("pageSize", "10");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019159", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        // The swipe layout can be null here because `onDestroyView` unbinds the
                        // views while a request may still be running.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Log.e("@@##", "++++++++ssss" + str);

                        JSONObject jsonObject = new JSONObject(str);
                        // `getJSONObject` throws a `JSONException` when SvcCont is absent; RxJava
                        // then passes it to the error consumer below.
                        JSONObject svcCont = jsonObject.getJSONObject("SvcCont");

                        // The raw JSON is checked before parsing: a null or empty-string data
                        // field shows the empty screen, whether this was a refresh or a load-more.
                        if (svcCont.isNull("data") || "".equals(svcCont.optString("data"))) {
                            stateView.showEmpty();
                        } else {
                            final Type type = new TypeToken<ApiResponse<ResourcesMaterialResponse>>() {
                            }.getType();
                            final ApiResponse<ResourcesMaterialResponse> res = (ApiResponse<ResourcesMaterialResponse>) GsonUtils.jsonTobean(str, type);
                            // Only a parsed response whose SvcCont reports `success()` counts as
                            // data; anything else goes to the failure branch.
                            if (res != null && res.getSvcCont() != null && res.getSvcCont().success()) {
                                List<ResourceDetailObj> data = res.getSvcCont().getData();
                                // An empty page on refresh means there are no resources at all; on
                                // load-more it only ends paging and keeps the items already shown.
                                if (data == null || data.size() == 0) {
                                    if (refresh) stateView.showEmpty();
                                    mAdapter.loadMoreEnd();
                                    return;
                                }
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                // A page shorter than 10 is treated as the last one, so the
                                // counter advances only after a full page.
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {
                                // On an unsuccessful reply the loaded items stay and the footer
                                // offers a retry; with nothing loaded, the full-screen retry view
                                // is shown instead.
                                if (mAdapter.getData().size() > 0) {
                                    mAdapter.loadMoreFail();
                                } else {
                                    mAdapter.loadMoreEnd();
                                    stateView.showRetry();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed refresh drops whatever was shown and shows the retry view; a
                        // failed load-more behaves like the unsuccessful-reply branch above.
                        if (refresh) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            stateView.showRetry();
                        } else {
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        }
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, which is why the callbacks check
        // `mSwipeRefreshLayout` for null.
        ButterKnife.unbind(this);
    }
}
