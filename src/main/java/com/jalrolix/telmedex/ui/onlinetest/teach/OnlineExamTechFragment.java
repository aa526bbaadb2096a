/*
 * Shows one class's online tests as a paged, pull-to-refresh list for the teacher and offers
 * export, correction, expired-test viewing and withdrawal for each row. newInstance puts classId,
 * className and the jobStatus and jobType filters into the arguments, and reqClassOnlineExam sends
 * them with the page number kept in currentPage. Export runs in this order: permission request,
 * export request, file download, then a completion dialog. Bus events (a correction, a filter
 * change, a clear) reload from page 0. isDestroyViewFlag, set between onDestroyView and the next
 * onCreateView, makes the filter and clear handlers skip reloading while no view exists.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.adapter.OnlineExamAdapter;
import com.jalrolix.telmedex.ui.onlinetest.dialog.ExportShareDialog;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.OnlineTestSelectEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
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
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnlineExamTechFragment extends BaseFragment implements IEventBus {
    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by ButterKnife.unbind in
     * onDestroyView, so it is only usable while the view exists.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    /**
     * Built in setupView with an empty list; it accumulates every loaded page, and refreshes
     * replace its data.
     */
    private OnlineExamAdapter onlineExamAdapter;
    @Bind(R.id.fl_rootView)
    FrameLayout flContentView;
    private String classId;
    private String className;
    /**
     * Zero-based index sent as pageNum. A refresh resets it to 0, and it advances only after a
     * page of 10 or more items, so the next load-more asks for the following page.
     */
    private int currentPage = 0;
    /**
     * Injected over flContentView to switch between the loading, empty, retry and content states
     * around the list.
     */
    private StateView stateView;
    private View completeView;


    /**
     * Overwritten from the arguments in onCreate and by OnlineTestSelectEvent, and sent unchanged
     * as request parameters.
     */
    private String jobStatus = "";
    private String jobType = "";

    /**
     * srLayout is null after unbinding, so the event handlers check this flag before touching it.
     */
    private boolean isDestroyViewFlag = false;

    /**
     * Values go into the arguments Bundle, so onCreate reads them back even when the system
     * recreates the fragment.
     */
    public static OnlineExamTechFragment newInstance(String classId, String className, String jobStatus, String jobType) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("className", className);
        args.putString("jobStatus", jobStatus);
        args.putString("jobType", jobType);
        OnlineExamTechFragment fragment = new OnlineExamTechFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the class fields stay null and the filters keep their "" defaults.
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
        View rootView = inflater.inflate(R.layout.fragment_online_exam, container, false);
        // Binding must come before setupView, which dereferences recyclerView and srLayout.
        ButterKnife.bind(this, rootView);
        // The view exists again, so event handlers may reload.
        isDestroyViewFlag = false;
        setupView();
        stateView = StateView.inject(flContentView);
        // The retry button reloads from page 0, as the initial load below does.
        stateView.setOnRetryClickListener(() -> reqClassOnlineExam(true));
        stateView.showLoading();
        reqClassOnlineExam(true);
        return rootView;
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        onlineExamAdapter = new OnlineExamAdapter(new ArrayList<>(), className);
        recyclerView.setAdapter(onlineExamAdapter);
        onlineExamAdapter.openLoadAnimation();
        // Pull-to-refresh restarts at page 0, while load-more keeps currentPage, so it requests
        // the page after the last full one.
        srLayout.setOnRefreshListener(() -> reqClassOnlineExam(true));
        onlineExamAdapter.setOnLoadMoreListener(() -> reqClassOnlineExam(false));
        // One touch listener handles both taps on child views (export button) and taps on whole
        // rows.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineTestBean item = (OnlineTestBean) adapter.getItem(position);
                // The export button opens a chooser whose teacher and student options pass
                // exportType "1" or "2" to checkPermission for the tapped item.
                if (view.getId() == R.id.tv_export) {
                    ExportShareDialog dialog = ExportShareDialog.newInstance();
                    dialog.setOnItemClickListener(v -> {
                        if (v.getId() == R.id.tv_teacher_export) {
                            checkPermission(item, "1");
                        } else if (v.getId() == R.id.tv_student_export) {
                            checkPermission(item, "2");
                        }
                    });
                    dialog.show(getChildFragmentManager(), "");
                }
                else if ("1".equals(item.getJobStatus()) || "2".equals(item.getJobStatus())) {
                    //批改
                    OnlineCorrectDetailActivity.start(getActivity(), classId, className, item);
                } else if ("3".equals(item.getJobStatus())) {
                    //过期
                    TFDialog tfDialog = TFDialog.getInstance();
                    tfDialog.setTitle("提示");
                    tfDialog.setMessage("确定撤回？");
                    // Confirming withdraws the test through delete, using the row position
                    // captured when the dialog opened.
                    tfDialog.setPositiveButton("是", v -> {
                        delete(item.getClassJobId(), position);
                        tfDialog.dismiss();
                    });
                    tfDialog.setNegativeButton("否", v -> tfDialog.dismiss());
                    tfDialog.show(getFragmentManager(), "");
                }


            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps use the same status rules as child taps, except that status "3" opens
                // StaleDatedActivity with the job code and paper name instead of asking to
                // withdraw. Any other status does nothing.
                OnlineTestBean item = (OnlineTestBean) adapter.getItem(position);

                if ("1".equals(item.getJobStatus()) || "2".equals(item.getJobStatus())) {
                    OnlineCorrectDetailActivity.start(getActivity(), classId, className, item);
                } else if ("3".equals(item.getJobStatus())) {
                    StaleDatedActivity.start(getContext(), item.getJobCode(), item.getPaperName());
                }
            }
        });
        completeView = StateView.getLoadCompleteView(getContext());
    }

    @SuppressLint("CheckResult")
    private void checkPermission(OnlineTestBean item, String exportType) {
        // Both storage permissions are requested together and the callback gets one boolean;
        // export runs only when it is true, and a denial ends silently.
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {//权限申请成功
                        exportQuery(item, exportType);
                    }
                });
    }

    /**
     * 导出请求
     */
    private void exportQuery(OnlineTestBean onlineTestBean, String exportType) {
        // The progress dialog is closed as soon as the export response arrives, before any
        // download starts.
        showProgress("加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("jobCode", onlineTestBean.getJobCode());
        params.put("exportType", exportType); //   1 -- 教师, 2 -- 学生
        params.put("paperType", onlineTestBean.getPaperType());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019096", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Gson gson = new Gson();
                    // The response text is parsed into ApiResponse<BaseData>, whose successful
                    // body carries the file URL in its data.
                    ApiResponse<BaseData> response = gson.fromJson(s, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    dismissProgress();
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        String url = response.getSvcCont().getData();
                        // A successful reply without a URL is treated as a failure and asks the
                        // user to retry.
                        if (!TextUtils.isEmpty(url)) {
                            download(url);
                        } else {
                            showToast("请重试!");
                        }
                    } else {
                        // A server error message is shown when present, otherwise a generic retry
                        // toast.
                        if (!TextUtils.isEmpty(response.getSvcCont().getErrorInfo())) {
                            showToast(response.getSvcCont().getErrorInfo());
                        } else {
                            showToast("请重试!");
                        }
                    }

                }, throwable -> {
                    // Network or parsing errors close the progress dialog and show the same retry
                    // toast.
                    dismissProgress();
                    showToast("请重试!");
                });
        addSubscription(disposable);

    }


    /**
     * 下载
     */
    private void download(String url) {
        File file = FileUtils.createDownloadDir();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File saveFile = new File(file, fileName);
        // A file left over with the same name is deleted first, so the download writes a fresh
        // copy.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        String downloadPath = saveFile.getAbsolutePath();
        // FileDownloader runs the task with this listener. Only completed and error react; the
        // other callbacks are empty.
        FileDownloader.getImpl().create(url)
                .setPath(downloadPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        // blockComplete runs on the download worker thread, so the progress and
                        // the success dialog are handled in completed() instead.
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The bare file name, not the full path, is passed to the dialog.
                        dismissProgress();
                        showDownloadDialog(fileName);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        //下载失败
                        dismissProgress();
                        showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    /**
     * The parameter receives only the file name from completed(). The message joins fixed folder
     * labels with File.separator and ends with that name.
     */
    private void showDownloadDialog(String downloadPath) {
        TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("下载完成");
        tfDialog.setMessage("文件保存到:\n文件管理" + File.separator + "内部存储" + File.separator + "timeepteacher" + File.separator + "download" + File.separator + downloadPath);
        tfDialog.setPositiveButton("知道了", v -> {
            tfDialog.dismiss();
        });
        tfDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Example: a refresh that returns 10 items replaces the list, sets currentPage to 1 and keeps
     * load-more open. A following load-more that returns 4 appends them and ends paging, leaving
     * currentPage at 1.
     */
    private void reqClassOnlineExam(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        // A null or empty classId is sent as "".
        params.put("classId", TextUtils.isEmpty(classId) ? "" : classId);
        params.put("pageNum", String.valueOf(currentPage));
        // The page size of 10 must match the 10 used below to decide whether more pages exist.
        params.put("pageSize", "10");
        params.put("userId", FastData.getUserId());
        params.put("jobStatus", jobStatus);
        params.put("jobType", jobType);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019031", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The spinner is stopped in both callbacks. srLayout is checked for null
                    // because the reply can arrive after the view was unbound.
                    if (srLayout != null && srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                    Type typeOfT = new TypeToken<BaseHttpResponse<OnlineTestListResponse>>() {
                    }.getType();
                    BaseHttpResponse<OnlineTestListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    OnlineTestListResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        // An empty page shows the empty state only on refresh. On load-more it
                        // just ends paging and keeps the rows already shown.
                        if (response.getData() == null || response.getData().size() == 0) {
                            if (refresh) {
                                stateView.showEmpty();
                            }
                            onlineExamAdapter.loadMoreEnd();
                        } else {
                            stateView.showContent();
                            if (refresh) {
                                onlineExamAdapter.setNewData(response.getData());
                            } else {
                                onlineExamAdapter.addData(response.getData());
                            }
                            // A short page means there is nothing after it; only a full page
                            // advances currentPage.
                            if (response.getData().size() < 10) {
                                onlineExamAdapter.loadMoreEnd();

                            } else {
                                currentPage++;
                                onlineExamAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // On failure, an empty list shows the retry screen and stops paging, while
                        // a list with rows marks only load-more as failed so it can be retried at
                        // the end of the list.
                        if (onlineExamAdapter.getData() == null || onlineExamAdapter.getData().size() == 0) {
                            stateView.showRetry();
                            onlineExamAdapter.loadMoreEnd();
                        } else {
                            onlineExamAdapter.loadMoreFail();
                        }

                    }
                }, throwable -> {
                    if (srLayout != null && srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                    if (onlineExamAdapter.getData() == null || onlineExamAdapter.getData().size() == 0) {
                        stateView.showRetry();
                        onlineExamAdapter.loadMoreEnd();
                    } else {
                        onlineExamAdapter.loadMoreFail();
                    }

                });
        addSubscription(disposable);
    }

    /**
     * Sends classJobId. On success it removes the row at the position captured when the dialog
     * opened and notifies the adapter so the removal animates.
     */
    private void delete(String classJobId, int position) {
        showProgress("正在撤回...");
        Map<String, String> param = new HashMap<>();
        param.put("classJobId", classJobId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019045", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type typeOfT = new TypeToken<ApiResponse<BaseResponse>>() {
                    }.getType();
                    ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                    if (response.getSvcCont().success()) {
                        // The row is removed from the adapter's own data list, then
                        // notifyItemRemoved updates the display without rebinding every row.
                        onlineExamAdapter.getData().remove(position);
                        onlineExamAdapter.notifyItemRemoved(position);
                    } else {
                        // Shows the server's errorInfo when present, otherwise a generic failure
                        // toast.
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


    /**
     * Sends the bean's id as jobId with jobType "0" to the same service code as delete. Both
     * callbacks are empty, so the reply changes nothing on screen.
     */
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

    @Subscribe
    public void onCorrectEvent(CorrectEvent event) {
        reqClassOnlineExam(true);
    }

    @Subscribe
    public void onSelectEvent(OnlineTestSelectEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // The filters are updated even without a view, so the next onCreateView loads with them.
        jobStatus = event.getJobStatus();
        jobType = event.getJobType();

        if (!isDestroyViewFlag) {
            reqClassOnlineExam(true);
            // Shows the refresh spinner for a reload that did not start from a pull gesture.
            srLayout.setRefreshing(true);
        }
    }

    @Subscribe
    public void onNewTestEvent(ClearEvent event) {
        // Like onSelectEvent, the reload is skipped while there is no view.
        if (isDestroyViewFlag) {
            return;
        }
        // The spinner is shown first because this reload does not start from a pull gesture.
        srLayout.setRefreshing(true);
        reqClassOnlineExam(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the flag then stops the event handlers from using them.
        ButterKnife.unbind(this);
        isDestroyViewFlag = true;
    }
}
