/*
 * Lists the students of one class for one assignment, filtered by the status string type.
 * newInstance stores the arguments, onCreate reads them back, and onCreateView builds the list,
 * sets the reminder button's visibility and calls requestData. requestData posts FUNCM2019032 and
 * refills the shared students list; it runs again on every onResume, on pull-to-refresh, on a
 * CorrectEvent, and on a CorrectRefreshEvent from a fragment of another type. When the student
 * count changes it posts that CorrectRefreshEvent itself, so fragments showing other statuses
 * reload too. noticeSubmit sends a reminder for all listed students.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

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
import com.jalrolix.telmedex.ui.onlinetest.adapters.CorrectStudentAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectRefreshEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.response.CorrectStudentResponse;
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

public class CorrectStudentFragment extends BaseFragment implements IEventBus {
    @Bind(com.veldero.R.id.container)
    RelativeLayout rlContainer;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;
    /**
     * Set in onCreateView with an empty layout; the empty case in requestData is instead shown by
     * showEmpty's adapter header.
     */
    StateView stateView;
    CorrectStudentAdapter adapter;
    private String jobId = "";
    private String classId = "";
    private String type = "";
    /**
     * A single list instance shared by the adapter and passed to CorrectDetailActivity;
     * requestData clears and refills it in place rather than replacing it.
     */
    private ArrayList<CorrectStudentBean> students;
    private boolean isAnalyze;
    private String jobName;
    /**
     * Forwarded only to CorrectDetailActivity; the requests below send the literal "0" as jobType.
     */
    private int jobType;
    /**
     * Sent as examId by noticeSubmit.
     */
    private String jobCode;

    /**
     * The values go into the arguments Bundle, which Android keeps when it recreates the fragment,
     * so onCreate can read them again.
     */
    public static CorrectStudentFragment newInstance(String jobId, String classId,
                                                     String type, String jobName,
                                                     boolean isAnalyze, int jobType, String jobCode) {
        CorrectStudentFragment fragment = new CorrectStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobId", jobId);
        bundle.putString("classId", classId);
        bundle.putString("type", type);
        bundle.putString("jobName", jobName);
        bundle.putBoolean("isAnalyze", isAnalyze);
        bundle.putInt("jobType", jobType);
        bundle.putString("jobCode", jobCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the string fields keep their empty defaults and the flag and int stay
        // false and 0.
        if (bundle != null) {
            jobId = bundle.getString("jobId");
            classId = bundle.getString("classId");
            type = bundle.getString("type");
            isAnalyze = bundle.getBoolean("isAnalyze");
            jobName = bundle.getString("jobName");
            jobType = bundle.getInt("jobType");
            jobCode = bundle.getString("jobCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_correct_detail, container, false);
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContainer);
        stateView.setEmptyResource(com.veldero.R.layout.correct_empty);
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(() -> requestData());
        students = new ArrayList<>();
        adapter = new CorrectStudentAdapter(students, type, isAnalyze);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#EFF2F7"))
                .size(2)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        // Handles child-view clicks: status "1" opens CorrectDetailActivity with the whole list
        // and the tapped student, while "2" and any other status do nothing.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CorrectStudentBean studentBean = (CorrectStudentBean) adapter.getData().get(position);
                if ("1".equals(type)) {
                    CorrectDetailActivity.start(getActivity(), students, studentBean, jobId, jobType);
                } else if ("2".equals(type)) {

                }
            }
        });
        // The reminder button shows only for status "0" when not in analyze mode; the click
        // listener is attached in every case.
        if ("0".equals(type)) {
            if (isAnalyze) {
                btnNoticeSubmit.setVisibility(View.GONE);
            } else {
                btnNoticeSubmit.setVisibility(View.VISIBLE);
            }
        } else {
            btnNoticeSubmit.setVisibility(View.GONE);
        }
        btnNoticeSubmit.setOnClickListener(view1 -> noticeSubmit());
        // Because onResume also calls requestData, the first display issues this request twice.
        requestData();
        return view;
    }

    @Subscribe
    public void onCorrectEvent(CorrectEvent correctEvent) {
        requestData();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", jobId);
        params.put("classId", classId);
        params.put("status", type);
        params.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019032", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // Any empty-state header from an earlier showEmpty is removed before the new
                    // result is applied.
                    adapter.removeAllHeaderView();
                    // The handler can run after the binder's unbind has cleared the view fields,
                    // hence the null check.
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // This local type shadows the field, so the status below is read as this.type.
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    CorrectStudentResponse studentResponse = httpResponse.getSvcCont();
                    if (studentResponse.success() && studentResponse.getData() != null && studentResponse.getData().size() > 0) {
                        stateView.showContent();
                        // The count is compared before students is refilled. For example, 5 shown
                        // and 4 returned posts CorrectRefreshEvent(type, 4), and the first load
                        // also posts because the list starts at 0. Fragments of other types then
                        // reload, while this one ignores the event in onEvent.
                        if (studentResponse.getData().size() != students.size()) {
                            CorrectRefreshEvent correctRefreshEvent = new CorrectRefreshEvent(this.type, studentResponse.getData().size());
                            EventBus.getDefault().post(correctRefreshEvent);
                        }
                        // Refilled in place so the adapter and CorrectDetailActivity keep seeing
                        // the same list object.
                        students.clear();
                        students.addAll(studentResponse.getData());
                        adapter.setNewData(students);
                    } else {
                        students.clear();
                        adapter.setNewData(students);
                        showEmpty();
                    }
                }, throwable -> {
                    showEmpty();
                    students.clear();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Removing headers first keeps at most one empty header on the adapter, however often this
     * runs.
     */
    private void showEmpty() {
        adapter.removeAllHeaderView();
        View header = LayoutInflater.from(getActivity()).inflate(com.veldero.R.layout.base_empty_custom, null);
        adapter.addHeaderView(header);
    }


    private void noticeSubmit() {
        showProgress("加载中...");
        Map<String, String> param = new HashMap<>();
        param.put("examId", jobCode);
        // This local list shadows the field and holds only user ids; two students give stuArr
        // ["u1","u2"] after Gson serialization.
        List<String> students = new ArrayList<>();
        if (adapter != null && adapter.getData() != null) {
            for (CorrectStudentBean studentBean : adapter.getData()) {
                students.add(studentBean.getUserId());
            }
        }
        param.put("stuArr", GsonUtils.beanToJson(students));
        param.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0132", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // On success the button reads 再次提醒 (remind again); a failed response or an
                    // error only dismisses the progress dialog.
                    if (baseResponse.success()) {
                        btnNoticeSubmit.setText("再次提醒");
                        showToast("一键提醒成功");
                    }
                }, throwable -> dismissProgress());
        addSubscription(disposable);
    }

    /**
     * Reloads whenever the fragment resumes, for example when returning from
     * CorrectDetailActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Subscribe
    public void onEvent(CorrectRefreshEvent correctRefreshEvent) {
        // Events carrying the same type as this fragment are ignored, so only fragments showing
        // other statuses reload.
        if (!TextUtils.equals(type, correctRefreshEvent.getType())) {
            requestData();
        }
    }
}
