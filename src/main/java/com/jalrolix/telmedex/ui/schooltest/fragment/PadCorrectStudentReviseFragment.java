/*
 * Shows one class job's students for a single modify status as a two-column grid, loaded from
 * service "FUNCM2019132". newInstance stores the four arguments, onCreate reads them back, and
 * requestData sends classJobId and modifyStatus. requestData runs when the view is created, on
 * every onResume, on pull-to-refresh and on two EventBus events. A successful non-empty response
 * replaces the shared students list that the adapter and the click handler both read. An empty or
 * failed response shows a white header view instead. When the student count changes, the fragment
 * posts CorrectReviseRefreshEvent with its own status, so instances showing a different status
 * reload.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectReviseRefreshEvent;
import com.jalrolix.telmedex.ui.schooltest.PadCorrectRecordReviseActivity;
import com.jalrolix.telmedex.ui.schooltest.PadSchoolTestReviseActivity;
import com.jalrolix.telmedex.ui.schooltest.adapter.PadCorrectStudentReviseAdapter;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 校内平板练习纠正
 */
public class PadCorrectStudentReviseFragment extends BaseFragment implements IEventBus {


    /**
     * The container comes from com.veldero.R while the other views use the teacher R, so the layout
     * must carry an id present in both resource sets.
     */
    @Bind(com.veldero.R.id.container)
    FrameLayout rlContainer;

    /**
     * The teacher R supplies these three ids, unlike the container above.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_notice_submit)
    ImageView btnNoticeSubmit;


    /**
     * Created in onCreateView around the students list and the modify status; tapping an item
     * opens a screen that depends on that status.
     */
    PadCorrectStudentReviseAdapter adapter;
    /**
     * Injected into rlContainer; its content is shown only after a non-empty load.
     */
    StateView stateView;
    /**
     * Holds the last successful student list; its size before a reload decides whether a refresh
     * event is posted.
     */
    private ArrayList<CorrectStudentReviseBean> students;
    /**
     * These four "" defaults hold only without arguments, because onCreate overwrites them with
     * getString, which returns null for a missing key.
     */
    private String classJobId = "";
    private String jobCode = "";
    private String paperName = "";
    private String modifyStatus = "";

    /**
     * The Bundle keys written here must match the ones onCreate reads, or the fields end up null.
     */
    public static PadCorrectStudentReviseFragment newInstance(String classJobId, String modifyStatus, String jobCode, String paperName) {
        PadCorrectStudentReviseFragment fragment = new PadCorrectStudentReviseFragment();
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

    /**
     * Order matters: views must be bound before stateView and the listeners use them, and the
     * adapter must exist before requestData's callbacks touch it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_correct_detail_pad, container, false);
        ButterKnife.bind(this, view);

        stateView = StateView.inject(rlContainer);
        stateView.setEmptyResource(com.veldero.R.layout.correct_empty);

        // Starts the spinner before the first request; the request callbacks stop it on both
        // success and error.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        students = new ArrayList<>();
        adapter = new PadCorrectStudentReviseAdapter(students, modifyStatus);
        // Two columns, so eight students fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter's data at the tapped position rather than from
                // students.
                CorrectStudentReviseBean bean = (CorrectStudentReviseBean) adapter.getData().get(position);

                // Status "2" opens the revise screen with the whole list and the tapped student;
                // status "3" opens the record screen with the job code and paper name; any other
                // status ignores the tap.
                if ("2".equals(modifyStatus)) {
                    PadSchoolTestReviseActivity.start(getActivity(), students, bean, classJobId, jobCode);
                } else if ("3".equals(modifyStatus)) {
                    PadCorrectRecordReviseActivity.start(getActivity(), bean, jobCode, paperName);
                }
            }
        });

        // The submit button stays hidden, so noticeSubmit has no trigger in this view.
        btnNoticeSubmit.setVisibility(View.GONE);

        requestData();

        return view;
    }

    /**
     * Reloads on any CorrectReviseEvent without looking at its contents.
     */
    @Subscribe
    public void onCorrectReviseEvent(CorrectReviseEvent event) {
        requestData();
    }

    /**
     * Sends the job id and status as the request parameters, and handles the reply on the
     * schedulers that SchedulersCompat supplies.
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", classJobId);
        params.put("modifyStatus", modifyStatus);
        io.reactivex.disposables.Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019132", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(result -> {
                    // Drops any empty-state header left by an earlier showEmpty, so a successful
                    // list does not keep it.
                    adapter.removeAllHeaderView();
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentReviseResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentReviseResponse> response = GsonUtils.jsonTobean(result, type);
                    // When svcCont is null or not successful, the previous list stays on screen;
                    // only the header and the spinner change.
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        //学生
                        if (response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            // Compares against the old size before it is replaced. For example,
                            // with 5 shown and 7 returned, the fragment posts (modifyStatus, 7).
                            // Since students starts empty, the first non-empty load always posts.
                            if (response.getSvcCont().getData().size() != students.size()) {
                                EventBus.getDefault().post(new CorrectReviseRefreshEvent(modifyStatus, response.getSvcCont().getData().size()));
                            }
                            // Clears and refills the same list object, so the click handler's
                            // students reference stays current.
                            students.clear();
                            students.addAll(response.getSvcCont().getData());
                            adapter.setNewData(students);
                        } else {
                            // Clears both the fragment's list and the adapter's data before
                            // showing the empty header.
                            students.clear();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            showEmpty();
                        }
                    }
                }, throwable -> {
                    // On a failed request the list is emptied and the empty header is shown, the
                    // same as for an empty response.
                    students.clear();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    showEmpty();
                });
        addSubscription(disposable);
    }

    /**
     * Uses an adapter header rather than stateView's empty resource. Removing headers first
     * prevents stacking two empty views on repeated calls.
     */
    private void showEmpty() {
        adapter.removeAllHeaderView();
        View emptyView = LayoutInflater.from(getActivity()).inflate(
                com.veldero.R.layout.base_empty_custom, null);
        emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        adapter.addHeaderView(emptyView);
    }

    /**
     * Sends service "FUNCM0132" with examId set to classJobId, the adapter's student user ids as a
     * JSON array in stuArr, and jobType "0". The progress dialog closes in both callbacks, and a
     * toast appears only on success.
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
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0132", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(result -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(result, type);
                    BaseResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        showToast("提醒成功");
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on first display, so the first display issues two loads.
        requestData();
    }

    @Subscribe
    public void onEvent(CorrectReviseRefreshEvent event) {
        // TextUtils.equals is null-safe. Because of this check, the event this fragment posts
        // itself is ignored, and only fragments with another status reload.
        if (!TextUtils.equals(modifyStatus, event.getType())) {
            requestData();
        }
    }
}
