/*
 * Shows the signed-in teacher's own timetable in a RecyclerView. setupView first checks that the
 * user has at least one class; without one it shows an empty state and sends no request. Otherwise
 * it shows loading and requests the schedule by user id. The result fills the list with a
 * PadTeacherScheduleAdapter on success, shows the empty state on a failed or empty result, and
 * shows a retry state on error.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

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

import com.veldero.R;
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
 * 班级课表 ， 个人课表布局
 */

public class PadTeachPersonalFragment extends BaseFragment {
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView recyclerView;
    private StateView stateView;

    /**
     * Stays null unless FastData reports at least one class, and serves only as the gate for
     * loading; reqScheduleData sends just the user id.
     */
    private String classId = null;

    public static PadTeachPersonalFragment newInstance() {
        return new PadTeachPersonalFragment();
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
        stateView = StateView.inject(container);
        List<ClassObj> classes = FastData.getClassObj();
        if (classes != null && classes.size() > 0){
            // Only the first class's id is taken. For example, with classes 12 and 15, classId
            // becomes "12".
            classId = String.valueOf(classes.get(0).getClassId());
        }
        if (classId == null){
            stateView.showEmpty("没有班级哦~");
        }else {
            stateView.showLoading();
            // The retry listener and layout manager are set only on the loading path, because the
            // empty path never shows a list.
            stateView.setOnRetryClickListener(() -> reqScheduleData());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            reqScheduleData();
        }
    }

    /**
     * Sends the user id under a service code through RequestCompat. It parses the raw body into
     * BaseHttpResponse<TeacherScheduleResponse>, using a TypeToken so the generic type survives.
     */
    private void reqScheduleData(){
        Map<String , Object> parameters = new HashMap<>();
        parameters.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0163", parameters)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(responseBody -> {
                    Type type = new TypeToken<BaseHttpResponse<TeacherScheduleResponse>>() {}.getType();
                    BaseHttpResponse<TeacherScheduleResponse> teacherScheduleResponseBaseHttpResponse =
                            (BaseHttpResponse<TeacherScheduleResponse>) GsonUtils.jsonTobean(responseBody, type);
                    TeacherScheduleResponse scheduleResponse = teacherScheduleResponseBaseHttpResponse.getSvcCont();
                    // Content shows only when the result reports success and carries a data list;
                    // anything else shows the empty state.
                    if (scheduleResponse.success() && scheduleResponse.getData() != null){
                        List<TeacherScheduleObj> teacherScheduleObjs = scheduleResponse.getData();
                        // The adapter is set before showContent so the list already has rows when
                        // it becomes visible.
                        recyclerView.setAdapter(new PadTeacherScheduleAdapter(teacherScheduleObjs, getContext()));
                        stateView.showContent();
                    }else {
                        stateView.showEmpty();
                    }

                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

}
