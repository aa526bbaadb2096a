/*
 * Shows a paged, three-column grid of class tests for one class, filtered by job status and job
 * type. newInstance stores the arguments and onCreate reads them back. onCreateView binds the
 * views, builds the grid and its listeners, then loads page 0 behind a loading screen.
 * Pull-to-refresh, load-more, the retry button and the subscribed events all load through
 * reqClassOnlineExam: a refresh restarts at page 0, while load-more continues from currentPage.
 * Requests run on IO schedulers and their disposables go to addSubscription. Taps open the class
 * screen or, for status "3" child clicks, confirm and send a withdraw request that removes the row
 * on success.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.dialogs.ShareDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.OnlineTestSelectEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.schooltest.PadSchoolTestClassActivity;
import com.jalrolix.telmedex.ui.schooltest.adapter.SchoolTestAdapter;
import com.jalrolix.telmedex.ui.schooltest.obj.SchoolTestSelectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineTestBean;
import com.library.model.response.OnlineTestListResponse;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SchoolTestFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flContentView;
    /**
     * Holds the grid's rows. It is created in setupView, so it exists only after onCreateView has
     * run.
     */
    private SchoolTestAdapter onlineExamAdapter;
    /**
     * Zero-based number of the next page to request. It is reset to 0 on every refresh and
     * advanced only after a full page of 10 rows arrives.
     */
    private int currentPage = 0;
    //课堂id
    private String classId;
    //班级名称
    private String className;
    //状态
    private String jobStatus = "";
    /**
     * Overlay injected into flContentView that switches between the loading, content, empty and
     * retry screens.
     */
    private StateView stateView;
    private View completeView;
    //试卷类型
    private String jobType = "";
    /**
     * Set to true in onDestroyView after unbind nulls the view fields, and back to false in
     * onCreateView. The event handlers check it before they touch srLayout.
     */
    private boolean isDestroyViewFlag = false;


    /**
     * Puts the four values in the argument bundle so they outlive fragment recreation and are read
     * back in onCreate.
     */
    public static SchoolTestFragment newInstance(String classId, String className, String jobStatus, String jobType) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("className", className);
        args.putString("jobStatus", jobStatus);
        args.putString("jobType", jobType);
        SchoolTestFragment fragment = new SchoolTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null for classId and className, and
        // empty strings for both filters.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            className = getArguments().getString("className");
            jobStatus = getArguments().getString("jobStatus");
            jobType = getArguments().getString("jobType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_test, container, false);
        // Binding must come before setupView and StateView.inject, which both use the bound
        // recyclerView, srLayout and flContentView.
        ButterKnife.bind(this, view);
        isDestroyViewFlag = false;
        setupView();
        stateView = StateView.inject(flContentView);
        // The retry button reloads from page 0.
        stateView.setOnRetryClickListener(() -> reqClassOnlineExam(true));
        stateView.showLoading();
        // First load. The loading screen stays until the response switches to the content, empty
        // or retry screen.
        reqClassOnlineExam(true);
        return view;
    }

    private void setupView() {
        // 15dp converted to pixels for this screen; at density 2.0 this gives 30.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);


        // Gaps are split so each column gets the same total horizontal inset. With space 30,
        // column 0 gets left 30 and right 10, column 1 gets 20 and 20, and column 2 gets 10 and
        // 30. Each column totals 40, so the cells stay equal in width.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 2 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        // Starts empty; rows arrive through setNewData or addData in reqClassOnlineExam.
        onlineExamAdapter = new SchoolTestAdapter(new ArrayList<>(), className);
        recyclerView.setAdapter(onlineExamAdapter);
        onlineExamAdapter.openLoadAnimation();
        srLayout.setOnRefreshListener(() -> reqClassOnlineExam(true));

        // A single touch listener handles both whole-item taps and taps on child views that the
        // adapter marks as clickable.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineTestBean item = (OnlineTestBean) adapter.getItem(position);
                switch (view.getId()) {
                    // The export button only shows a toast; it does not call exportQuery.
                    case R.id.tv_export:
                        showToast("敬请期待!");
                        break;
                    default:
                        // Status "1" or "2" opens the class screen, and status "3" asks for
                        // confirmation first. Any other status does nothing.
                        if ("1".equals(item.getJobStatus()) || "2".equals(item.getJobStatus())) {
                            PadSchoolTestClassActivity.start(getActivity(), classId, className, item);
                        } else if ("3".equals(item.getJobStatus())) {
                            TFDialog tfDialog = TFDialog.getInstance();
                            tfDialog.setTitle("提示");
                            tfDialog.setMessage("确定撤回？");
                            tfDialog.setPositiveButton("是", v -> {
                                // The clicked position is passed on so that delete removes that
                                // row once the server agrees.
                                delete(item.getClassJobId(), position);
                                tfDialog.dismiss();
                            });
                            tfDialog.setNegativeButton("否", v -> tfDialog.dismiss());
                            tfDialog.show(getFragmentManager(), "");
                        }

                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineTestBean item = (OnlineTestBean) adapter.getItem(position);
                // Whole-item taps open the class screen for statuses "1", "2" and "3" alike; other
                // statuses are ignored.
                if ("1".equals(item.getJobStatus()) || "2".equals(item.getJobStatus())) {
                    PadSchoolTestClassActivity.start(getActivity(), classId, className, item);
                } else if ("3".equals(item.getJobStatus())) {
                    PadSchoolTestClassActivity.start(getActivity(), classId, className, item);
                }
            }
        });
        completeView = StateView.getLoadCompleteView(getContext());
        // SwipeRefreshLayout keeps one refresh listener, so this one takes the place of the lambda
        // set above. Both reload from page 0.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##", "+++++111+++++onRefresh");
                reqClassOnlineExam(true);
            }
        });

        // The adapter calls this when the list is scrolled to its end. Passing false keeps
        // currentPage, so the next page is fetched.
        onlineExamAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqClassOnlineExam(false);
            }
        });
    }


    /**
     * Asks the server for an export link for one test and opens a share dialog with it. The
     * progress dialog is closed on every path. A success without a URL, or any error, ends in a
     * toast, and the server's error text is shown when it is present.
     */
    private void exportQuery(OnlineTestBean onlineTestBean, String exportType) {
        showProgress("加载中...");
        Map<String, Object> param = new HashMap<>();
        param.put("jobCode", onlineTestBean.getJobCode());
        param.put("exportType", exportType);
        param.put("paperType", onlineTestBean.getPaperType());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019096", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    String svCont = s;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ApiResponse<BaseData>>() {
                    }.getType();
                    ApiResponse<BaseData> response = gson.fromJson(svCont, type);
                    dismissProgress();
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        //分享dialog
                        String url = response.getSvcCont().getData();
                        if (!TextUtils.isEmpty(url)) {
                            new ShareDialog(getActivity()).share("学习乐园", "快分享给你的朋友吧", null, url);
                        } else {
                            showToast("请重试!");
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getSvcCont().getErrorInfo())) {
                            showToast(response.getSvcCont().getErrorInfo());
                        } else {
                            showToast("请重试!");
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("请重试!");
                });
        addSubscription(disposable);
    }


    /**
     * Builds the request from the current class, filters and page, then applies the result to the
     * grid and the state view.
     */
    private void reqClassOnlineExam(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        Map<String, Object> parms = new HashMap<>();
        parms.put("classId", TextUtils.isEmpty(classId) ? "" : classId);
        // The page is captured here, so a refresh that resets currentPage before this response
        // arrives cannot change what this response advances from.
        final int page = currentPage;
        parms.put("pageNum", String.valueOf(page));
        // Page size 10 must match the size < 10 check below, which detects the last page.
        parms.put("pageSize", "10");
        parms.put("userId", FastData.getUserId());
        parms.put("jobStatus", jobStatus);
        parms.put("jobType", jobType);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019031", parms)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##", "++++++++" + "schooltest" + s);
                    String svCont = s;
                    // srLayout is null after unbind, hence the null check before the spinner is
                    // stopped.
                    if (srLayout != null && srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                    Type type = new TypeToken<BaseHttpResponse<OnlineTestListResponse>>() {
                    }.getType();
                    BaseHttpResponse<OnlineTestListResponse> response = GsonUtils.jsonTobean(svCont, type);
                    OnlineTestListResponse svcCont = response.getSvcCont();
                    if (svcCont.success()) {
                        if (svcCont.getData() != null && svcCont.getData().size() != 0) {
                            stateView.showContent();
                            if (isRefresh) {
                                // A refresh replaces all rows, while load-more appends to them.
                                onlineExamAdapter.setNewData(svcCont.getData());
                            } else {
                                onlineExamAdapter.addData(svcCont.getData());
                            }
                            // Example: page 0 returns 10 rows, so currentPage becomes 1 and paging
                            // stays open. Page 1 then returns 4 rows, so loadMoreEnd stops further
                            // requests and currentPage stays at 1.
                            if (svcCont.getData().size() < 10) {
                                onlineExamAdapter.loadMoreEnd();
                            } else {
                                currentPage = page + 1;
                                onlineExamAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty refresh shows the empty screen. An empty later page only
                            // ends paging and keeps the rows already shown.
                            if (isRefresh) {
                                stateView.showEmpty();
                            }
                            onlineExamAdapter.loadMoreEnd();
                        }
                    } else {
                        // With rows on screen, a failure only marks the load-more footer as
                        // failed. With no rows it shows the retry screen, whose button reloads
                        // page 0.
                        if (onlineExamAdapter.getData() != null && onlineExamAdapter.getData().size() != 0) {
                            onlineExamAdapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            onlineExamAdapter.loadMoreEnd();
                        }
                    }
                }, throwable -> {
                    // A transport error gets the same handling as a server failure: stop the
                    // spinner, then choose between the footer and the retry screen.
                    if (srLayout != null && srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                    if (onlineExamAdapter.getData() != null && onlineExamAdapter.getData().size() != 0) {
                        onlineExamAdapter.loadMoreFail();
                    } else {
                        stateView.showRetry();
                        onlineExamAdapter.loadMoreEnd();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Sends a withdraw request for one class job and removes the row at position on success.
     * Position is the one captured at click time, so it must still point to the same row when the
     * response arrives.
     */
    private void delete(String classJobId, int position) {
        showProgress("正在撤回...");
        Map<String, String> param = new HashMap<>();
        param.put("classJobId", classJobId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019045", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                    }.getType();
                    ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response.getSvcCont().success()) {
                        // Only the removed row is notified, so the other rows keep their views and
                        // the removal animates.
                        onlineExamAdapter.getData().remove(position);
                        onlineExamAdapter.notifyItemRemoved(position);
                    } else {
                        // The server's error text is preferred; a fixed failure message is the
                        // fallback.
                        if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                            showToast(response.getSvcCont().errorInfo);
                        } else {
                            showToast("撤回失败！");
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("撤回失败！");

                });
        addSubscription(disposable);


    }

    private void deleteTest(BaseQuickAdapter adapter, int position, OnlineTestBean bean) {
        Map<String, String> param = new HashMap<>();
        param.put("jobId", bean.getId());
        param.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019045", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                }, throwable -> {
                });
        addSubscription(disposable);
    }


    /**
     * Reloads page 0 with the current filters when a CorrectEvent arrives.
     */
    @Subscribe
    public void onCorrectEvent(CorrectEvent event) {
        reqClassOnlineExam(true);
    }


    @Subscribe
    public void onSelectEvent(OnlineTestSelectEvent event) {
        if (event == null) return;
        jobStatus = event.getJobStatus();
        jobType = event.getJobType();
        // The new filters are stored even while the view is gone, so the next onCreateView loads
        // with them. The reload and spinner run only while the views are bound.
        if (!isDestroyViewFlag) {
            reqClassOnlineExam(true);
            srLayout.setRefreshing(true);
        }
    }


    @Subscribe
    public void mSchoolTestSelectEvent(SchoolTestSelectEvent event) {
        if (event == null) return;
        jobStatus = event.getJobStatus();
        jobType = event.getJobType();
        if (!isDestroyViewFlag) {
            reqClassOnlineExam(true);
            srLayout.setRefreshing(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("@@##", "+++++++onDestroyView");
        // Unbind nulls the three view fields. The flag then stops the event handlers from using
        // srLayout until onCreateView binds again.
        ButterKnife.unbind(this);
        isDestroyViewFlag = true;
    }

    /**
     * 收到ClearEvent后刷新列表
     */
    @Subscribe
    public void onNewTestEvent(ClearEvent event) {
        reqClassOnlineExam(true);
    }
}
