/*
 * Shows the timetable of one class inside a page of TeachClassFragment. newInstance stores the
 * class id in the arguments, onCreate reads it back, and onCreateView binds the views and starts
 * the request. reqScheduleData posts the same "FUNCM0007" request as ScheduleActivity, with type
 * "0" and this class id. The reply goes into a ScheduleAdapter, and a StateView placed over the
 * container shows loading, empty, retry or content.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ScheduleData;
import com.library.okhttp.model.Scheduler;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeachClassDetailFragment extends BaseFragment {

    /**
     * Host view for the StateView that setupView injects, so the loading and empty states cover
     * this page's content.
     */
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView recyclerView;

    private StateView stateView;
    private String classId;


    /**
     * Passing the id through the arguments Bundle rather than a field means the id is still there
     * when the system recreates the fragment from its arguments.
     */
    public static TeachClassDetailFragment newInstance(String classId) {
        TeachClassDetailFragment fragment = new TeachClassDetailFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been built through newInstance. Without arguments,
        // getArguments returns null and this line throws.
        classId = getArguments().getString("classId");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.fragment_schedule_teach_class_detail, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // The StateView can be injected only after ButterKnife.bind has set container, which is
        // why setupView runs after bind in onCreateView.
        stateView = StateView.inject(container);
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqScheduleData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reqScheduleData();

    }

    private void reqScheduleData() {
        // A null or empty user id or class id is sent as "". type is always "0" here, unlike the
        // activity, which switches between 0 and 1.
        Map<Object, Object> param = new HashMap<Object, Object>();
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("relClassId", TextUtils.isEmpty(classId) ? "" : classId);
        param.put("type", "0");
        AppRequest request = new AppRequest(param, "FUNCM0007");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.beanToJson(request));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(body)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Gson gson = new Gson();
                    ApiResponse<ScheduleData> apiResponse = gson.fromJson(s, new TypeToken<ApiResponse<ScheduleData>>() {
                    }.getType());
                    if (apiResponse.getSvcCont() == null) {
                        stateView.showEmpty();
                        return;
                    }
                    if (apiResponse.getSvcCont().success()) {
                        if (apiResponse.getSvcCont().getData() == null) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                            List<Scheduler> schedulers = apiResponse.getSvcCont().getData();
                            recyclerView.setAdapter(new ScheduleAdapter(schedulers, getContext()));
                        }
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> stateView.showRetry());

        // The Disposable goes to BaseFragment's addSubscription instead of a local collection.
        addSubscription(disposable);

    }
}
