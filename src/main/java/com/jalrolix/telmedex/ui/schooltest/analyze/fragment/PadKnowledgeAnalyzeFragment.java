/*
 * Loads the knowledge-point analysis for one class assignment and shows it in a three-column grid,
 * with a StateView over the root layout for the loading, empty and retry states. getInstance
 * stores three identifiers in the arguments and onCreate reads them back. onCreateView then binds
 * the views, sets up the grid, injects the StateView and starts the first request. reqData sends
 * the identifiers to service FUNCM2019141 on an IO scheduler, parses the JSON reply into a
 * KnowledgeAnalyzeListResponse and switches the StateView by the result, and the retry button runs
 * the same request again.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PadKnowledgeAnalyzeFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private StateView stateView;

    private KnowledgeAnalyzeAdapter mAdapter;
    private String classId;
    private String jobCode;
    private String classJobId;

    public static PadKnowledgeAnalyzeFragment getInstance(String classId,String jobCode,String classJobId){
        PadKnowledgeAnalyzeFragment fragment = new PadKnowledgeAnalyzeFragment();
        Bundle args = new Bundle();
        args.putString("classId",classId);
        args.putString("jobCode",jobCode);
        args.putString("classJobId",classJobId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three identifiers stay null and are sent as null parameters.
        if (getArguments() != null){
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
        // The StateView has to exist before reqData runs, since its result handlers call it.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
        return view;
    }

    private void setupView(){
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // The grid starts empty, and setNewData replaces its contents once a non-empty reply
        // arrives.
        mAdapter = new KnowledgeAnalyzeAdapter(new ArrayList<>(), true);
        recyclerView.setAdapter(mAdapter);
    }

    private void reqData(){
        Map<String,Object> params = new HashMap<>();
        // The class id goes out under the key realclassid, while the other two values keep their
        // argument names.
        params.put("realclassid",classId);
        params.put("jobCode",jobCode);
        params.put("classJobId",classJobId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019141",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> {
                    Type type=new TypeToken<ApiResponse<KnowledgeAnalyzeListResponse>>(){}.getType();
                    ApiResponse<KnowledgeAnalyzeListResponse> responses = GsonUtils.jsonTobean(result,type);
                    // A successful reply with null or empty data shows the empty state and a
                    // failed reply shows retry; in every case loadMoreEnd then marks that no
                    // further pages follow.
                    if(responses.getSvcCont().success()){
                        if(responses.getSvcCont().getData()!=null && responses.getSvcCont().getData().size()>0){
                            stateView.showContent();
                            mAdapter.setNewData(responses.getSvcCont().getData());
                        }else{
                            stateView.showEmpty();
                        }
                    }else{
                        stateView.showRetry();
                    }
                    mAdapter.loadMoreEnd();
                },throwable -> {
                    // Request or parsing errors show the retry state, and the loading state ends
                    // the same way as on success.
                    stateView.showRetry();
                    mAdapter.loadMoreEnd();
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
