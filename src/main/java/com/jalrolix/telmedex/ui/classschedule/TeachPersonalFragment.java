/*
 * Shows the signed-in teacher's own timetable as a list, with a StateView laid over the container
 * for the empty, loading, retry and content states. onCreateView binds the views and then calls
 * setupView, which reads the stored classes only to decide whether any exist; with none it shows
 * an empty message and never sends a request. Otherwise it shows loading, wires retry and sets the
 * layout manager, then calls reqScheduleData. That method sends the user id under the FUNCM0163
 * code, parses the JSON reply into a new TeacherScheduleAdapter and registers the subscription
 * through addSubscription.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.TeacherScheduleObj;
import com.library.model.response.TeacherScheduleResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师课表-个人版
 */
public class TeachPersonalFragment extends BaseFragment {
    @Bind(com.veldero.R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView recyclerView;
    private StateView stateView;
    private String classId = null;

    public static TeachPersonalFragment newInstance() {
        return new TeachPersonalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.fragment_schedule_teach_personal, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // Must run after ButterKnife.bind, because the container field is null until then.
        stateView = StateView.inject(container);
        List<ClassObj> classes = FastData.getClassObj();
        if (classes != null && classes.size() > 0) {
            // Only the first class is read, and its id is not sent with the schedule request, so
            // classId only marks whether the teacher has a class.
            classId = String.valueOf(classes.get(0).getClassId());
        }
        if (classId == null) {
            stateView.showEmpty("没有班级哦~");
        } else {
            stateView.showLoading();
            // Retry re-runs the whole request, and each run registers another subscription.
            stateView.setOnRetryClickListener(()->reqScheduleData());
            // The layout manager is set before the first request so the adapter set on success can
            // lay out its rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            reqScheduleData();
        }
    }

    private void reqScheduleData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0163", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    // The anonymous TypeToken subclass keeps the nested generic arguments, so Gson
                    // builds a BaseHttpResponse holding a TeacherScheduleResponse.
                    Type typeOfT = new TypeToken<BaseHttpResponse<TeacherScheduleResponse>>() {
                    }.getType();
                    BaseHttpResponse<TeacherScheduleResponse> httpResponse = (BaseHttpResponse<TeacherScheduleResponse>) GsonUtils.jsonTobean(json, typeOfT);
                    TeacherScheduleResponse response = httpResponse.getSvcCont();
                    // A failed reply or a null data list shows the empty state. A successful but
                    // empty list still shows content, with no rows.
                    if (response.success() && response.getData() != null) {
                        List<TeacherScheduleObj> dataObjs = response.getData();
                        // Each success replaces the adapter with a new one built from the returned
                        // list.
                        recyclerView.setAdapter(new TeacherScheduleAdapter(dataObjs, getContext()));
                        stateView.showContent();
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }
}
