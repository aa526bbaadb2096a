/*
 * Shows one class's timetable in a RecyclerView. newInstance stores the class id in the arguments
 * and onCreate reads it back. onCreateView binds the views and calls setupView, which shows a
 * loading state and sends the schedule request. The response decides the StateView state: content
 * with a PadScheduleAdapter, empty, or retry on error, where retry sends the same request again.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 班级课表 ， 个人课表布局
 */

public class PadTeachClassDetailFragment extends BaseFragment {
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView recyclerView;
    private StateView stateView;

    /**
     * Read from the arguments in onCreate. It may be null, in which case the request sends an
     * empty relClassId.
     */
    private String classId;

    /**
     * This is the only path that sets the classId argument. onCreate calls getArguments() without
     * a null check, so the fragment must be created here. Arguments are kept when a fragment is
     * recreated, so the id is restored with them.
     */
    public static PadTeachClassDetailFragment newInstance(String classId) {
        PadTeachClassDetailFragment padTeachPersonalFragment =  new PadTeachClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        padTeachPersonalFragment.setArguments(bundle);
        return padTeachPersonalFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getString("classId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.fragment_schedule_teach_personal_pad, container, false);
        ButterKnife.bind(this, inflate);
        setupView();
        return inflate;
    }

    private void setupView() {
        // StateView is attached to container before the request so the loading, empty and retry
        // states have a view to appear in.
        stateView = StateView.inject(container);
        stateView.showLoading();
        // Retry reruns the whole request with the same parameters.
        stateView.setOnRetryClickListener(() -> reqScheduleData());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        reqScheduleData();
    }

    /**
     * Builds the request from userId, relClassId and type "0", with each null or empty id replaced
     * by an empty string. It wraps them in an AppRequest with its service code and posts the
     * result as UTF-8 JSON.
     */
    private void reqScheduleData(){
        Map<Object, Object> map = new HashMap<>();
        map.put("userId",TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        map.put("relClassId", TextUtils.isEmpty(classId) ? "" : classId);
        map.put("type", "0");
        AppRequest appRequest = new AppRequest(map, "FUNCM0007");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(appRequest));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(requestBody).compose(SchedulersCompat.applyIoSchedulers()).subscribe(
                s -> {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ApiResponse<ScheduleData>>() {}.getType();
                    // Parses the raw response into ApiResponse<ScheduleData>; the TypeToken
                    // carries the generic type that Gson would otherwise lose.
                    ApiResponse<ScheduleData> apiResponse = gson.fromJson(s, type);
                    // Missing service content, a failed result and a null data list all end in the
                    // empty state. Only a successful result with data shows the list.
                    if (apiResponse.getSvcCont() == null){
                        stateView.showEmpty();
                        return;
                    }
                    if (apiResponse.getSvcCont().success()) {
                        if (apiResponse.getSvcCont().getData() == null){
                            stateView.showEmpty();
                        }else {
                            stateView.showContent();
                            List<Scheduler> schedulers = apiResponse.getSvcCont().getData();
                            // A new adapter is built for each successful response, so its distinct
                            // weekday values are recomputed from this list.
                            recyclerView.setAdapter(new PadScheduleAdapter(schedulers, getContext()));
                        }
                    }else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    // Errors from the request, and exceptions thrown while handling the result
                    // above, arrive here and show the retry state.
                    stateView.showRetry();
                }
        );
        addSubscription(disposable);
    }

}
