/*
 * Lists the students of one class job for a given modify status and keeps that list in step with
 * the server. newInstance stores the ids in the arguments, onCreate reads them, and onCreateView
 * builds the adapter over the students list and starts the first load. requestData posts the
 * FUNCM2019132 request and refills students in place. It runs again on pull-to-refresh, on each
 * onResume, on a CorrectReviseEvent, and on a CorrectReviseRefreshEvent carrying a different
 * status. Tapping a child view of a row opens a detail screen chosen by modifyStatus.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.CorrectStudentReviseAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseRefreshEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.response.CorrectStudentReviseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CorrectStudentReviseFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;
    @Bind(com.veldero.R.id.container)
    RelativeLayout rlContainer;
    /**
     * Injected into rlContainer in onCreateView; requestData calls showContent on it when the
     * response has students.
     */
    StateView stateView;

    CorrectStudentReviseAdapter adapter;

    private String classJobId = "";             // 考试ID
    private String jobCode = "";                // 班级作业code值
    private String paperName = "";             // 作业名称
    private String modifyStatus = "";           // 是哪种修改状态

    /**
     * List handed to the adapter; requestData clears and refills it in place, and its size before
     * a refill is compared with the new count.
     */
    private ArrayList<CorrectStudentReviseBean> students;

    /**
     * modifyStatus decides both the adapter's mode and which detail screen a tap opens.
     */
    public static CorrectStudentReviseFragment newInstance(String classJobId, String modifyStatus, String jobCode, String paperName) {
        CorrectStudentReviseFragment fragment = new CorrectStudentReviseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classJobId", classJobId);
        bundle.putString("modifyStatus", modifyStatus);
        bundle.putString("jobCode", jobCode);
        bundle.putString("paperName", paperName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classJobId = bundle.getString("classJobId");
            modifyStatus = bundle.getString("modifyStatus");
            jobCode = bundle.getString("jobCode");
            paperName = bundle.getString("paperName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_correct_detail_revise, container, false);
        ButterKnife.bind(this, view);
        // correct_empty is registered as the StateView's empty layout, while empty results in this
        // class are shown through showEmpty's header view.
        stateView = StateView.inject(rlContainer);
        stateView.setEmptyResource(com.veldero.R.layout.correct_empty);

        // The spinner shows before the first load; both requestData handlers turn it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        students = new ArrayList<>();
        adapter = new CorrectStudentReviseAdapter(students, modifyStatus);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#EFF2F7"))
                .size(2)
                .marginResId(com.veldero.R.dimen.view_space_small).build());

        // OnItemChildClickListener reacts to clicks on child views inside a row, and position
        // indexes the adapter's current data.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CorrectStudentReviseBean bean = (CorrectStudentReviseBean) adapter.getData().get(position);

                // Status "2" opens CorrectDetailReviseActivity with the whole list and the tapped
                // bean; "3" opens CorrectStudentRecordReviseActivity with only the bean; any other
                // status ignores the tap.
                if ("2".equals(modifyStatus)) {
                    CorrectDetailReviseActivity.start(getActivity(), students, bean, classJobId, jobCode);
                } else if ("3".equals(modifyStatus)) {
                    CorrectStudentRecordReviseActivity.start(getActivity(), bean, jobCode, paperName);
                }
            }
        });
        requestData();

        return view;
    }

    /**
     * Reloads whenever a CorrectReviseEvent is delivered.
     */
    @Subscribe
    public void onCorrectReviseEvent(CorrectReviseEvent event) {
        requestData();
    }

    /**
     * Sends classJobId and modifyStatus under code FUNCM2019132, with threading from
     * applyIoSchedulers; the Disposable goes to addSubscription.
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        params.put("modifyStatus", modifyStatus);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019132", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // Removes any empty-state header from an earlier showEmpty before the new
                    // result is applied.
                    adapter.removeAllHeaderView();
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentReviseResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentReviseResponse> response = GsonUtils.jsonTobean(s, type);
                    // A null svcCont or an unsuccessful result leaves the list and the empty state
                    // unchanged.
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        if (response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();

                            // Posts the status and the new count only when the count differs, e.g.
                            // 5 students before and 4 now. Fragments with another status reload on
                            // it, while onEvent in this fragment ignores its own status.
                            if (response.getSvcCont().getData().size() != students.size()) {
                                EventBus.getDefault().post(new CorrectReviseRefreshEvent(modifyStatus, response.getSvcCont().getData().size()));
                            }

                            // Clearing and refilling in place keeps students the same object that
                            // the click handler passes to CorrectDetailReviseActivity.
                            students.clear();
                            students.addAll(response.getSvcCont().getData());
                            adapter.setNewData(students);
                        } else {
                            // For zero students, the empty header is added, and both students and
                            // the adapter's data are cleared before notifying.
                            showEmpty();
                            students.clear();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                }, throwable -> {
                    // A failed request is shown the same way as an empty result, and the spinner
                    // is stopped here too.
                    showEmpty();
                    students.clear();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();

                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Removing all headers first means repeated calls never leave more than one empty view.
     */
    private void showEmpty() {
        adapter.removeAllHeaderView();
        View emptyView = LayoutInflater.from(getActivity()).inflate(com.veldero.R.layout.base_empty_custom, null);
        adapter.addHeaderView(emptyView);
    }

    /**
     * Sends FUNCM0132 with the exam id, the user id of every row in the adapter as a JSON array
     * under stuArr, and jobType "0". On success, the button text becomes "再次提醒" and a toast is
     * shown.
     */
    private void noticeSubmit() {
        showProgress("加载中...");
        Map<String, String> param = new HashMap<>();
        param.put("examId", classJobId);
        List<String> studentIds = new ArrayList<>();
        if (adapter != null && adapter.getData() != null) {
            for (CorrectStudentReviseBean student : adapter.getData()) {
                studentIds.add(student.getUserId());
            }
        }
        param.put("stuArr", GsonUtils.beanToJson(studentIds));
        param.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0132", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // The progress dialog is dismissed in both the success and error handlers.
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BaseResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        btnNoticeSubmit.setText("再次提醒");
                        showToast("提醒成功");
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }


    /**
     * Reloads each time the fragment resumes, so the list reflects changes made on screens opened
     * from it.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Subscribe
    public void onEvent(CorrectReviseRefreshEvent event) {
        // Reload only when the event comes from a list with another modify status
        if (!TextUtils.equals(modifyStatus, event.getType())) {
            requestData();
        }
    }

}
