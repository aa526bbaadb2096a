/*
 * Shows resources pushed by teachers as a paged pull-to-refresh list of ten rows per page, with
 * loading, empty and retry states laid over the root frame. A SelfLearningTeacherPushEvent sets
 * the phase, grade, subject and resource-kind fields, clears the list and reloads from page 0.
 * reqData sends the grade, subject and kind names together with the page number, and its reply
 * handler either replaces or appends rows and moves the page forward. Tapping a row opens a
 * material detail screen built from that row.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelfLearningTeacherPushEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.TeacherPushAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResKindObj;
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.ResourcesPushObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.ResourcesPushObjResponse;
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
 * @description: 老师推送 fragment
 */
public class TeacherPushFragment extends BaseFragment implements IEventBus {

    /**
     * Assigned by TeacherPushFragment$$ViewBinder when onCreateView binds the layout, and set back
     * to null by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private StateView stateView;
    private TeacherPushAdapter mAdapter;
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private ResKindObj resKindObj;
    //页码从0开始
    private int currentPage = 0;
    /**
     * Holds only the latest load-more subscription so that a refresh can dispose it before
     * restarting at page 0.
     */
    private Disposable loadMoreDisposable;


    public static TeacherPushFragment newInstance() {
        Bundle args = new Bundle();
        TeacherPushFragment fragment = new TeacherPushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold flRoot, mSwipeRefreshLayout and mRecyclerView, because binding and
        // initView use all three right away.
        View rootView = inflater.inflate(R.layout.fragment_teacher_push, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The retry button puts the state view back into loading and requests page 0 again.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //网络不可用的时候点击重试触发的事件
                stateView.showLoading();
                reqData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list (initial capacity 30), and rows are filled in only by reqData.
        mAdapter = new TeacherPushAdapter(R.layout.item_teacher_push, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Load-more passes refresh=false, so currentPage is kept and the reply is appended.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);

        //recyclerview点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the row's resource id and type, grade and subject into the detail
                // argument; the stage name is set to an empty string.
                ResourcesPushObj _obj = (ResourcesPushObj) adapter.getItem(position);
                ResourcesObj obj = new ResourcesObj();
                obj.setResId(_obj.getResId());
                obj.setResSrcType(_obj.getResType());
                obj.setStageName("");
                obj.setClsName(_obj.getGradeName());
                obj.setSubName(_obj.getSubjectName());
                MaterialLibraryDetailActivity.start(getActivity(), obj);
            }
        });

        // The first load runs as soon as the view is built, so every filter field is still null
        // and is sent as an empty string.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * Sends one page request and applies the reply to the list and the state view. refresh=true
     * resets to page 0 and disposes a pending load-more, so its late reply cannot append rows to
     * the fresh list. refresh=false requests currentPage, which only grows after a full page.
     */
    private void reqData(boolean refresh) {

        if (refresh) {
            currentPage = 0;
            if (loadMoreDisposable != null) {
                loadMoreDisposable.dispose();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        params.put("pageSize", 10);
        // Filters are sent by name, not by id, and an unset filter becomes an empty string so its
        // key is always present.
        if (gradeObj != null) {
            params.put("gradeName", gradeObj.getGradeName());
        } else {
            params.put("gradeName", "");

        }

        if (subjectObj != null) {
            params.put("subjectName", subjectObj.getSubjectName());
        } else {
            params.put("subjectName", "");
        }

        if (resKindObj != null) {
            params.put("resKindName", resKindObj.getName());
        } else {
            params.put("resKindName", "");
        }

        // The reply is parsed with Gson through an anonymous TypeToken subclass that keeps the
        // generic ApiResponse type, so the list elements come out as ResourcesPushObj.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019003", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //停止刷新
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            // The spinner is stopped before parsing so that it stops on every
                            // outcome, and the null check covers a reply that arrives after
                            // unbind.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        //解析
                        Type stringListType = new TypeToken<ApiResponse<ResourcesPushObjResponse>>() {
                        }.getType();
                        ApiResponse<ResourcesPushObjResponse> response = GsonUtils.jsonTobean(s, stringListType);

                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            // Here the reply data is the row list itself, with no paging wrapper
                            // around it.
                            List<ResourcesPushObj> data = response.getSvcCont().getData();
                            if (data != null && data.size() != 0) {//有数据
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                // With pageSize 10, a page of 10 rows moves currentPage from 0 to
                                // 1 and keeps load-more open, while a page of 4 ends load-more and
                                // leaves currentPage unchanged.
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {//无数据
                                // Only an empty first page shows the empty view; an empty later
                                // page ends load-more and keeps the existing rows.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            //失败重试
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                // On a failed reply, rows already shown stay and the load-more
                                // footer can be retried; with no rows, the full retry view is
                                // shown instead.
                                mAdapter.loadMoreFail();
                            } else {
                                stateView.showRetry();
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //停止刷新
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A request error is handled like a failed reply: keep the rows and fail
                        // load-more, or else show the retry view.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            mAdapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
        // Only load-more subscriptions are kept for cancelling, and every subscription is passed
        // on to addSubscription.
        if (!refresh) {
            loadMoreDisposable = disposable;
        }
        addSubscription(disposable);
    }

    /**
     * Stores every filter from the event, nulls included, empties the list at once and reloads
     * from page 0.
     */
    @Subscribe
    public void selfLearningTeacherPushEvent(SelfLearningTeacherPushEvent event) {
        if (event != null) {
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            resKindObj = event.getResKindObj();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three bound views to null, so a reply that arrives later finds
        // mSwipeRefreshLayout null and skips stopping the spinner.
        ButterKnife.unbind(this);
    }
}
