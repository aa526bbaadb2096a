/*
 * Lists province-level resources page by page, filtered by phase, grade and subject, and opens a
 * detail screen when a row is tapped. reqData sends the user id, page number, page size and the
 * three filters to the FUNCM2019011 service through RequestCompat and parses the reply with
 * GsonUtils. A refresh restarts at page 0 and replaces the list, while a load-more appends. The
 * filters start unset and are replaced whenever provinceResourcesEvent receives a
 * ProvinceResourcesEvent; that handler clears the list and reloads from page 0. On failure,
 * showFailure picks between a full-page retry and a failed load-more, depending on whether any
 * rows are showing.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.events.ProvinceResourcesEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ProvinceResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.ProvinceResourcesAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.DictObj;
import com.library.model.entity.ProvinceResourcesObj;
import com.library.model.response.ProvinceResourcesResponse;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * desc:   ${省级资源库}：按学段、年级、学科（ProvinceResourcesDialog 选出）分页列出省级资源.
 */
public class ProvinceResourcesFragment extends BaseFragment implements IEventBus {

    /**
     * Rows per request; a reply with fewer rows than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    private FrameLayout flRoot;
    private RecyclerView mRecyclerView;
    private StateView stateView;
    private ProvinceResourcesAdapter mAdapter;
    /**
     * Zero-based page to request next; it advances only after a full page arrives.
     */
    private int currentPage = 0;
    /**
     * The latest load-more request, kept so the next refresh can cancel it.
     */
    private Disposable loadMoreDisposable;

    /**
     * The three filters stay null until the first filter event; a null filter is sent as an empty
     * code and an empty name.
     */
    private DictObj phaseObj;
    private DictObj gradeObj;
    private DictObj subjectObj;

    public static ProvinceResourcesFragment newInstance() {
        Bundle args = new Bundle();
        ProvinceResourcesFragment fragment = new ProvinceResourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_province_resources_new, container, false);
        flRoot = (FrameLayout) rootView.findViewById(R.id.flRoot);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        initView();
        return rootView;
    }

    private void initView() {
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty with room for 30 rows; rows arrive only through reqData.
        mAdapter = new ProvinceResourcesAdapter(R.layout.item_personal_resource_new, new ArrayList<ProvinceResourcesObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        // The RecyclerView is passed with the listener so the adapter can watch that list for its
        // end being reached.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceResourcesObj obj = (ProvinceResourcesObj) adapter.getItem(position);
                // Only the tapped row's resource id goes to the detail screen.
                ProvinceResourceDetailNewActivity.start(getActivity(), obj.getResId());
            }
        });
        stateView.showLoading();
        reqData(true);
    }

    /**
     * refresh 为 true 时从第 0 页重新取；否则取下一页接在后面。不足一页即到底
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
            // A pending load-more is cancelled so its older page cannot be appended after the new
            // first page.
            if (loadMoreDisposable != null) {
                loadMoreDisposable.dispose();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // e.g. after a refresh of 10 rows and a second full page, the third request sends pageNum
        // 2.
        params.put("pageNum", currentPage);
        params.put("pagesize", PAGE_SIZE);
        // Each filter sends both its code and its name; an unset filter sends empty strings for
        // both.
        params.put("sectionId", phaseObj != null ? phaseObj.getCode() : "");
        params.put("sectionName", phaseObj != null ? phaseObj.getName() : "");
        params.put("gradeId", gradeObj != null ? gradeObj.getCode() : "");
        params.put("gradeName", gradeObj != null ? gradeObj.getName() : "");
        params.put("subjectId", subjectObj != null ? subjectObj.getCode() : "");
        params.put("subjectName", subjectObj != null ? subjectObj.getName() : "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019011", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<ProvinceResourcesResponse>>() {
                        }.getType();
                        ApiResponse<ProvinceResourcesResponse> response = GsonUtils.jsonTobean(s, type);
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            List<ProvinceResourcesObj> data = response.getSvcCont().getData();
                            // A successful but empty reply ends load-more; on a refresh it also
                            // shows the empty view, while on a load-more the rows already shown
                            // stay.
                            if (data == null || data.size() == 0) {
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                // e.g. a refresh returning 10 rows keeps load-more open and sets
                                // currentPage to 1; a following page of 7 rows brings the list to
                                // 17 and ends it.
                                if (data.size() < PAGE_SIZE) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            showFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFailure();
                    }
                });
        // Only load-more requests are kept for cancelling on the next refresh.
        if (!refresh) {
            loadMoreDisposable = disposable;
        }
        addSubscription(disposable);
    }

    /**
     * 列表为空时整页重试；已有数据时只让加载更多失败
     */
    private void showFailure() {
        // Decided by the rows already shown: with none, the load-more footer is ended and the
        // whole page shows retry; otherwise only the footer shows a failed load.
        if (mAdapter.getData().size() == 0) {
            mAdapter.loadMoreEnd();
            stateView.showRetry();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * 筛选对话框选好学段（年级、学科可不选）后，从第一页重新加载
     */
    @Subscribe
    public void provinceResourcesEvent(ProvinceResourcesEvent event) {
        // A null event is ignored; otherwise all three filters are replaced, so any filter the
        // event leaves null is cleared.
        if (event != null) {
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            // Rows are cleared at once so results for the old filters don't show while the new
            // first page loads; an empty list also makes a failure show the full-page retry.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }
}
