/*
 * Shows a paged list of course materials for one periodsCode, with pull-to-refresh, load-more and
 * tap-to-preview. initView reads the argument, wires the state view, list, adapter and listeners,
 * then starts the first load. reqData sends one page request and routes the JSON reply into the
 * adapter and the state view. currentPage is shared by refresh, load-more and the success path: a
 * refresh resets it to 0, and only a full page of 10 advances it. An event-bus handler stores new
 * filter values and forces a fresh load.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.events.SelfLearningMaterialLibraryEvent;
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
import com.library.common.manager.IEventBus;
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

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CurriculumMaterialFragment extends BaseFragment implements IEventBus{

    @Bind(R.id.curriculum_material_root)
    FrameLayout flRoot;
    /**
     * Created in initView from the bound flRoot, so it only exists after ButterKnife.bind has run;
     * every reply handler switches it between loading, empty, retry and content.
     */
    private StateView stateView;

    @Bind(R.id.swl_curriculum_material)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rc_curriculum_material)
    RecyclerView mRecyclerView;

    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private String sysType="";
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    private PadCurriculumMaterialAdapter mAdapter;

    /**
     * Taken from the arguments in initView and sent unchanged with every page request; it stays
     * null if the fragment was created without arguments.
     */
    private String periodsCode;
    /**
     * Counts pages that came back full and is sent as the zero-based pageNum; it is reset on
     * refresh.
     */
    private int currentPage = 0;

    /**
     * The code travels in the arguments Bundle rather than a field, so Android hands it back when
     * it recreates the fragment.
     */
    public static CurriculumMaterialFragment getInstance(String periodsCode) {
        CurriculumMaterialFragment sf = new CurriculumMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_curriculum_material, container, false);
        // Binding has to come before initView, which uses flRoot, mSwipeRefreshLayout and
        // mRecyclerView right away.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if(getArguments()!=null){
            periodsCode=getArguments().getString("periodsCode");
        }
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry restarts from page 0 and shows the loading view until a reply picks the
                // next state.
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 30 is only the list's starting capacity; the adapter begins with no items.
        mAdapter = new PadCurriculumMaterialAdapter(R.layout.item_material_course, new ArrayList<ResourceDetailObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Load-more reuses the current value of currentPage, so it asks for the page after the
        // last full one received.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is previewed from its preview URL, or from its plain resource
                // URL when the preview URL is empty; only when both are empty does the user get a
                // toast instead.
                ResourceDetailObj resourceDetailObj = (ResourceDetailObj) adapter.getItem(position);
                String filePath = resourceDetailObj.getResourcePreviewUrl();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = resourceDetailObj.getResourceUrl();
                }
                if (!TextUtils.isEmpty(filePath)) {
                    PadCurriculumPreviewActivity.start(getActivity(), filePath, resourceDetailObj.getResourceName(), false);
                } else {
                    showToast("无此资源数据！");
                }
            }
        });
        // The first load happens as soon as the views are wired, with the loading view shown until
        // the reply arrives.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * With refresh true the page counter goes back to 0 and the results replace the list; with
     * false they are appended. For example, after two full pages currentPage is 2, so the next
     * load-more sends pageNum "2".
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage =0;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("periodsCode",periodsCode);
        args.put("userId", FastData.getUserId());
        args.put("pageNum", currentPage + "");
        // The page size sent here must match the 10 tested below; otherwise a full page would be
        // read as the last one.
        args.put("pageSize", "10");

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019159", args)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The null check covers replies that arrive after onDestroyView, when
                        // unbind has already cleared the bound fields.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        JSONObject object = new JSONObject(s);
                        JSONObject svcCont = object.getJSONObject("SvcCont");
                        // A null or empty "data" under SvcCont ends paging before any typed
                        // parsing and shows the empty state on refresh; a missing SvcCont makes
                        // getJSONObject throw, which sends control to the error consumer.
                        if (svcCont.isNull("data") || "".equals(svcCont.optString("data"))) {
                            if (refresh) {
                                stateView.showEmpty();
                            }
                            mAdapter.loadMoreEnd();
                        } else {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build ApiResponse with ResourcesMaterialResponse inside.
                            Type type = new TypeToken<ApiResponse<ResourcesMaterialResponse>>() {
                            }.getType();
                            ApiResponse<ResourcesMaterialResponse> response = GsonUtils.jsonTobean(s, type);
                            // A null parse result, a missing SvcCont or a false success() all go
                            // to the failure branch below.
                            if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                                //成功
                                List<ResourceDetailObj> datas = response.getSvcCont().getData();
                                if (datas == null || datas.size() == 0) {
                                    if (refresh) {
                                        stateView.showEmpty();
                                    }
                                    mAdapter.loadMoreEnd();
                                } else {
                                    // Any non-empty page switches to the content view, including a
                                    // refresh that follows an empty or retry state.
                                    stateView.showContent();
                                    if (refresh) {
                                        mAdapter.setNewData(datas);
                                    } else {
                                        mAdapter.addData(datas);
                                    }
                                    // A page of fewer than 10 items ends paging without moving the
                                    // counter. Exactly 10 items moves it on, for example from 0 to
                                    // 1. If the final page holds exactly 10 items, one more
                                    // request is made, and its empty reply ends paging.
                                    if (datas.size() < 10) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                        currentPage++;
                                    }
                                }
                            } else {
                                //失败
                                if (mAdapter.getData().size() > 0) {
                                    // When items are already listed, only the load-more footer
                                    // reports the failure and the list stays as it is. An empty
                                    // list instead stops paging and shows the full-screen retry
                                    // view.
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
                        // A failed refresh empties the list and shows the retry view, whatever was
                        // listed before. A failed load-more keeps the current items and, if there
                        // are any, only marks the footer as failed.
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
        // The request's disposable is handed to BaseFragment through addSubscription rather than
        // kept in a field.
        addSubscription(disposable);
    }

    /**
     * Stores the new filter selection and reloads from scratch; the stored filters are not added
     * to the request, which sends only periodsCode, userId and the page.
     */
    @Subscribe
    public void selfLearningMaterialLibraryEvent(SelfLearningMaterialLibraryEvent evt){
        if (evt == null) {
            return;
        }
        phaseObj = evt.getPhaseObj();
        gradeObj = evt.getGradeObj();
        subjectObj = evt.getSubjectObj();
        sysType = evt.getSysType();
        textbookAttribute = evt.getTextbookAttribute();
        pointNodeObj = evt.getPointNodeObj();
        // The old results are cleared and the loading view is shown first, so no stale items
        // remain visible while the new page 0 loads.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        stateView.showLoading();
        reqData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, while stateView and mAdapter keep their references.
        ButterKnife.unbind(this);
    }


}
