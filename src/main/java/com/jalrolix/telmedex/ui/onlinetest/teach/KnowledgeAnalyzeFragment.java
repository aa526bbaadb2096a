/*
 * Shows the knowledge-point analysis for one class job. getInstance packs classId, jobCode and
 * classJobId into the arguments, and onCreate reads them back. onCreateView builds the list,
 * attaches a StateView to flRootView and calls reqData, whose result drives both the StateView and
 * the adapter.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.KnowledgeAnalyzeAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.model.response.KnowledgeAnalyzeListResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KnowledgeAnalyzeFragment extends BaseFragment {

    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private StateView stateView;

    private String classId;
    private String jobCode;
    private String classJobId;

    private KnowledgeAnalyzeAdapter mAdapter;

    /**
     * These keys must match the ones read in onCreate. Any of the three values may be null, and a
     * null value then goes into the request params as null.
     */
    public static KnowledgeAnalyzeFragment getInstance(String classId, String jobCode, String classJobId) {
        KnowledgeAnalyzeFragment fragment = new KnowledgeAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("jobCode", jobCode);
        bundle.putString("classJobId", classJobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            jobCode = getArguments().getString("jobCode");
            classJobId = getArguments().getString("classJobId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_analyze, container, false);
        ButterKnife.bind(this, view);
        setupView();
        // stateView is created after setupView and before the first reqData, because the callbacks
        // use both it and mAdapter.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        // Because the request starts here, a new request is made each time onCreateView runs.
        reqData();
        return view;
    }

    private void setupView() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; on success, setNewData in reqData replaces its list.
        mAdapter = new KnowledgeAnalyzeAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取知识点分析数据
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        // The class id is sent under the key realclassid, not classId.
        params.put("realclassid", classId);
        params.put("jobCode", jobCode);
        params.put("classJobId", classJobId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019141", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<ApiResponse<KnowledgeAnalyzeListResponse>>() {
                    }.getType();
                    ApiResponse<KnowledgeAnalyzeListResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                    // A successful, non-empty result shows the content and replaces the adapter
                    // data. A success with null or no rows shows the empty state, and a failed
                    // status shows retry.
                    if (response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getSvcCont().getData());
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                    // loadMoreEnd is called whatever the outcome, telling the adapter that no
                    // further page will come, so it does not keep waiting for one.
                    mAdapter.loadMoreEnd();
                }, throwable -> {
                    stateView.showRetry();
                    mAdapter.loadMoreEnd();
                });

        // The disposable goes to BaseFragment's addSubscription.
        addSubscription(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
