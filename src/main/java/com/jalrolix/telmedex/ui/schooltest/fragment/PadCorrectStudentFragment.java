/*
 * Lists the students of one class assignment in a two-column grid, filtered by a status code. It
 * lets the teacher open a student's answers or send a one-tap reminder. onCreate reads the
 * newInstance arguments, and onCreateView builds the grid and calls requestData. requestData
 * fetches the students, refills the shared students list and shows either the grid or an empty
 * header. The list is fetched again on pull-to-refresh, on each onResume, on any CorrectEvent, and
 * on a CorrectRefreshEvent carrying a different status. A fetch whose count differs from the
 * current list posts such an event, so instances showing other statuses reload as well.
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
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectRefreshEvent;
import com.jalrolix.telmedex.ui.schooltest.PadCorrectDetailActivity;
import com.jalrolix.telmedex.ui.schooltest.adapter.PadCorrectStudentAdapter;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadCorrectStudentFragment extends BaseFragment implements IEventBus {

    @Bind(com.veldero.R.id.container)
    FrameLayout rlContainer;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.btn_notice_submit)
    ImageView btnNoticeSubmit;
    /**
     * These empty defaults hold only when there are no arguments. onCreate overwrites them with
     * whatever the bundle holds, which can be null.
     */
    private String jobId = "";
    private String classId = "";
    /**
     * The status code sent as status in requestData and passed to the adapter. It is compared with
     * "0", "1" and "2" to decide the button visibility and the item-click behaviour.
     */
    private String type = "";
    private String jobName;
    private boolean isAnalyze;
    StateView stateView;
    PadCorrectStudentAdapter adapter;
    /**
     * One list object shared by the adapter, the click handler and PadCorrectDetailActivity.start.
     * requestData clears and refills it in place and never replaces it.
     */
    private ArrayList<CorrectStudentBean> students;
    private int jobType;
    private String jobCode;

    /**
     * The status argument is stored under the key type, which onCreate reads back into the type
     * field.
     */
    public static PadCorrectStudentFragment newInstance(String jobId, String classId, String status, String jobName, boolean isAnalyze, int jobType, String jobCode) {
        PadCorrectStudentFragment fragment = new PadCorrectStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobId", jobId);
        bundle.putString("classId", classId);
        bundle.putString("type", status);
        bundle.putString("jobName", jobName);
        bundle.putBoolean("isAnalyze", isAnalyze);
        bundle.putInt("jobType",jobType);
        bundle.putString("jobCode",jobCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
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
        View view = inflater.inflate(R.layout.fragment_correct_detail_pad, container, false);
        ButterKnife.bind(this, view);
        // The StateView is attached to the container, but only its showContent is used here. Empty
        // and failed results show an adapter header instead.
        stateView = StateView.inject(rlContainer);
        stateView.setEmptyResource(com.veldero.R.layout.correct_empty);
        // The spinner starts at once because requestData runs at the end of this method, and the
        // subscriber turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Created before the adapter so that the adapter and the click handler share this same
        // list.
        students = new ArrayList<>();
        adapter = new PadCorrectStudentAdapter(students, type, isAnalyze);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CorrectStudentBean correctStudentBean = (CorrectStudentBean) adapter.getData().get(position);
                // Only status "1" opens the correction detail, passing the whole list along with
                // the tapped student. Status "2" and any other status do nothing on tap.
                if ("1".equals(type)) {
                    PadCorrectDetailActivity.start(getActivity(), students, correctStudentBean, jobId, jobType);
                } else if ("2".equals(type)) {
                }

            }
        });
        // The reminder button shows only for status "0" outside analysis mode. For example, "0"
        // with isAnalyze false shows it, while "1" hides it whatever isAnalyze is.
        if ("0".equals(type)) {
            if (isAnalyze) {
                btnNoticeSubmit.setVisibility(View.GONE);
            } else {
                btnNoticeSubmit.setVisibility(View.VISIBLE);
            }
        } else {
            btnNoticeSubmit.setVisibility(View.GONE);
        }
        btnNoticeSubmit.setOnClickListener(view1 -> {
            noticeSubmit();
        });

        // onResume runs after this method and calls requestData again.
        requestData();
        return view;
    }

    @Subscribe
    public void onCorrectEvent(CorrectEvent event) {
        requestData();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        // jobType is always sent as "0" here, whatever jobType argument was given. That argument
        // is only passed to the detail screen.
        params.put("classJobId", jobId);
        params.put("classId", classId);
        params.put("status", type);
        params.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019032", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // Removes any empty-state header left by an earlier empty or failed fetch
                    // before deciding what to show.
                    adapter.removeAllHeaderView();
                    // Null-checked because the bound field may already be cleared when the
                    // response arrives.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Type type1 = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> res = GsonUtils.jsonTobean(s, type1);
                    CorrectStudentResponse response = res.getSvcCont();
                    // Content is shown only when the call succeeds with at least one student. A
                    // successful but empty list takes the empty branch.
                    if (response.success() && response.getData().size() > 0) {
                        stateView.showContent();
                        // The count is compared before the list is replaced. For example, 5
                        // students shown and 4 returned posts CorrectRefreshEvent(type, 4). Equal
                        // counts post nothing, even if the students changed.
                        if (response.getData().size() != students.size()) {
                            EventBus.getDefault().post(new CorrectRefreshEvent(type, response.getData().size()));
                        }
                        // Cleared and refilled in place so the adapter and any later detail screen
                        // keep working on the same list object.
                        students.clear();
                        students.addAll(response.getData());
                        adapter.setNewData(students);

                    } else {
                        students.clear();
                        adapter.setNewData(students);
                        showEmpty();
                    }

                }, throwable -> {
                    // A failed request is shown like an empty result. The header is added, the
                    // list and the adapter data are cleared, and the grid is redrawn.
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
     * Removing headers first keeps repeated empty results from stacking several empty views above
     * the grid.
     */
    private void showEmpty() {
        adapter.removeAllHeaderView();
        View emptyView = LayoutInflater.from(getActivity()).inflate(com.veldero.R.layout.base_empty_custom, null);
        emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        adapter.addHeaderView(emptyView);
    }

    /**
     * Sends one reminder request for every student now in the adapter, with stuArr holding their
     * user ids as a JSON array string. Two students give a two-element array. With no students the
     * array is empty and the request is still sent.
     */
    private void noticeSubmit() {
        showProgress("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("examId", jobCode);
        List<String> userIds = new ArrayList<>();

        if (adapter != null && adapter.getData() != null) {
            for (CorrectStudentBean bean : adapter.getData()) {
                userIds.add(bean.getUserId());
            }
        }
        map.put("stuArr", GsonUtils.beanToJson(userIds));
        map.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0132", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type2 = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> res = GsonUtils.jsonTobean(s, type2);
                    BaseResponse response = res.getSvcCont();
                    // Only a successful response shows a toast. A failed response or an error just
                    // closes the progress dialog.
                    if (response.success()) {
                        showToast("一键提醒成功");
                    }
                }, throwable -> {
                    dismissProgress();
                });

        addSubscription(disposable);

    }

    @Override
    public void onResume() {
        // Fetches again on every resume, so the list picks up changes made while another screen
        // was in front.
        super.onResume();
        requestData();
    }

    @Subscribe
    public void onEvent(CorrectRefreshEvent event) {
        // An event carrying this fragment's own status is ignored, so an instance does not reload
        // on the count change it posted itself. A status "0" fragment reloads on an event from
        // status "1".
        if (!TextUtils.equals(type, event.getType())) {
            requestData();
        }
    }
}
