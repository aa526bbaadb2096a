/*
 * Shows a parent the answer report for one course: a title, a status text and a list of report
 * rows. The course id comes in through the fragment arguments. onCreateView binds the views, wraps
 * the container in a StateView, prepares the list and sends request FUNCM0038 with the course id,
 * a type of 3 and the current user id. The JSON reply is parsed and either fills the title, status
 * and adapter, or switches to the empty state. The subscription is handed to BaseFragment through
 * addSubscription.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.response.ReportDataResponse;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentParentReport extends BaseFragment {
    private String courseId;

    @Bind(R.id.relative_layout)
    RelativeLayout relativeContainer;

    @Bind(R.id.tv_report_title)
    TextView tvReportTitle;

    @Bind(R.id.tv_answer_situation)
    TextView tvAnswerSituation;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private ReportParentAdapter adapter;

    private StateView stateView;

    /**
     * The id is stored in the arguments bundle, which onCreate reads back, so a fragment recreated
     * by the system gets it again.
     */
    public static FragmentParentReport getInstance(String courseId) {
        FragmentParentReport fragment = new FragmentParentReport();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, courseId stays null and is sent as a null dataId.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_parent,container,false);
        // Binding must come before setupView, which dereferences relativeContainer and
        // recyclerView.
        ButterKnife.bind(this,view);

        setupView();

        requestReport();
        return view;
    }

    private void setupView() {
        stateView = StateView.inject(relativeContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReportParentAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void requestReport(){
        // Loading stays visible until one of the two callbacks switches the state.
        stateView.showLoading();
        Map<String,Object> params = new HashMap<>();
        params.put("dataId",courseId);
        params.put("type",3);
        // A missing user id is sent as an empty string rather than null.
        params.put("stuId", TextUtils.isEmpty(FastData.getUserId())? "" : FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0038",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<ReportDataResponse>>(){}.getType();
                        // A new Gson is built for each response. Pretty printing and disabled HTML
                        // escaping only affect writing JSON, so parsing here behaves like a
                        // default Gson.
                        Gson gs =new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                        BaseHttpResponse<ReportDataResponse> httpResponse = gs.fromJson(s,type);
                        // Content is shown only for a successful reply with at least one entry. An
                        // empty list or a null data object ends in the empty state, because an
                        // exception thrown in this consumer is passed to the error consumer.
                        if(httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData().getDataList().size() > 0){
                            stateView.showContent();
                            tvReportTitle.setText(httpResponse.getSvcCont().getData().getCourseName());
                            tvAnswerSituation.setText(httpResponse.getSvcCont().getData().getCourseStatus());
                            adapter.setNewData(httpResponse.getSvcCont().getData().getDataList());
                        }else{
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, whether from the network or from parsing, shows the same
                        // empty state.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }
}
