/*
 * Shows a paged three-column grid of resources, loaded with request code "FUNCM2019011" and
 * filtered by phase, grade and subject that arrive as bus events. Tapping an item opens its detail
 * screen, while tapping its layout_yl child fetches the detail with "FUNCM2019012" and opens the
 * file by its URL extension. Images go to a picture viewer and audio or video to a player.
 * Documents are downloaded and then handed to an external app, or previewed if already on disk,
 * and archives are only downloaded. The page counter is shared by every list request: a refresh
 * resets it to 0, and only a full page of 10 advances it.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.Mbean.ClassManageGridViewBean;
import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ProvinceResoucesDetailBean;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadProvinceResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadResourceCentersptzyItemFragmentAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.PersonalResourceSelectEvent;
import com.jalrolix.telmedex.ui.centerresource.response.CenterProvinceResoucesDetailResponse;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.openfiles.DownloadSourceEvent;
import com.jalrolix.telmedex.ui.openfiles.OpenVideoResourceActivity;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ProvinceResourcesObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.ProvinceResourcesResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.drararo.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadResourceCenterSptzyFragment extends BaseFragment implements IEventBus {


    /**
     * Filled by the generated ViewBinder in onCreateView and nulled again in onDestroyView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    ArrayList<ClassManageGridViewBean> workNoticeObjArrayList;
    PadResourceCentersptzyItemFragmentAdapter workNoticeTeachAdapter;
    /**
     * Overlay injected into flRootView that switches between the loading, content, empty and retry
     * states.
     */
    private StateView stateView;
    /**
     * The current filter, written only by personalResourceEvent; null means that filter is sent as
     * empty strings.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private String sysType = "";
    /**
     * Zero-based page number sent as pageNum.
     */
    private int currentPage = 0;    // 当前页码
    private PointNodeObj pointNodeObj;

    /**
     * Takes no arguments, so the filters start out null and the first load is unfiltered.
     */
    public static PadResourceCenterSptzyFragment getInstance() {
        return new PadResourceCenterSptzyFragment();
    }

    private TextbookAttribute textbookAttribute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_resource_sptzy_pad, container, false);
        // Binding must come before initView, which reads flRootView, srLayout and recyclerView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                // A retry always restarts from page 0.
                reqData(true);
            }
        });
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, OrientationHelper.VERTICAL, false));
        workNoticeObjArrayList = new ArrayList<>();
        // The adapter starts empty with room for 30 items; refreshes replace its data and
        // load-more appends to it.
        workNoticeTeachAdapter = new PadResourceCentersptzyItemFragmentAdapter(R.layout.fragment_center_resource_jxsck_item_fragment_adapter_pad, new ArrayList<ProvinceResourcesObj>(30));
        recyclerView.setAdapter(workNoticeTeachAdapter);
        workNoticeTeachAdapter.openLoadAnimation();
        // Fires when the grid scrolls to its end; reqData(false) keeps currentPage, so the next
        // page is requested.
        workNoticeTeachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, recyclerView);

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ProvinceResourcesObj _obj = (ProvinceResourcesObj) adapter.getItem(position);
                // A whole-item tap passes only the resource id; the detail screen does its own
                // loading.
                PadProvinceResourceDetailNewActivity.start(getActivity(), _obj.getResId());
            }
        });

        // The item-click body here is empty, so whole-item taps are handled only by the listener
        // above, and this one reacts only to child views.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceResourcesObj _obj = (ProvinceResourcesObj) adapter.getItem(position);
                Log.e("log--",""+view.getId());
                // Only the layout_yl child is handled; taps on any other child view do nothing.
                switch (view.getId()) {
                    case R.id.layout_yl:
                        Map<String, Object> params = new HashMap<>();
                        params.put("resId", _obj.getResId());
                        params.put("userId", FastData.getUserId());
                        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019012", params).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String data) throws Exception {
                                ApiResponse<CenterProvinceResoucesDetailResponse> apiResponse = new Gson().fromJson(data, new TypeToken<ApiResponse<CenterProvinceResoucesDetailResponse>>() {
                                }.getType());
                                // Only a successful reply opens the resource; otherwise nothing
                                // changes on screen.
                                if (apiResponse.getSvcCont().success()) {
                                    openresause(apiResponse.getSvcCont().getData());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A transport error puts the whole view into the retry state, even
                                // over a filled list, and that retry reloads page 0.
                                stateView.showRetry();
                            }
                        });
                        addSubscription(disposable);
                    break;
                }

            }
        });
        // First load of page 0 once all listeners are in place.
        stateView.showLoading();
        reqData(true);
    }
    public void openresause(ProvinceResoucesDetailBean item) {
        // Null details and a null or empty URL end here with a toast, so nothing below sees them.
        if (item == null || ((item.getResourceDownLoadUrl() == null) || ("".equals(item.getResourceDownLoadUrl())))) {
           ToastUtils.show("暂无该资源对应可预览文件");
           return;
        }
        final String fileTypeR;
        final String url;
        if (item != null && !TextUtils.isEmpty(item.getResourceDownLoadUrl()) && item.getResourceDownLoadUrl().length() > 0) {
            final String downloadPath = item.getResourceDownLoadUrl();
            fileTypeR=getFileType(item.getResourceDownLoadUrl());
            url=downloadPath;
            Log.d(TAG, "openresause: 省级资源库:"+fileTypeR);
            if (fileTypeR.equalsIgnoreCase("jpg") || fileTypeR.equalsIgnoreCase("png") || fileTypeR.equalsIgnoreCase("jpeg") ||
                    fileTypeR.equalsIgnoreCase("bmp")) {
                //显示大图
                ArrayList<String> img = new ArrayList<>();
                img.add(downloadPath);
                // The list holds only this image, so the viewer has exactly one picture to show.
                BigPictureActivity.start(mContext, downloadPath, img);
            } else if (fileTypeR.equalsIgnoreCase("mp4") || fileTypeR.equalsIgnoreCase("flv") || fileTypeR.equalsIgnoreCase("mpeg")
                    || fileTypeR.equalsIgnoreCase("wmv") || fileTypeR.equalsIgnoreCase("mpg")
                    || fileTypeR.equalsIgnoreCase("avi") || fileTypeR.equalsIgnoreCase("mp3") || fileTypeR.equalsIgnoreCase("wav")
                    || fileTypeR.equalsIgnoreCase("wma") || fileTypeR.equalsIgnoreCase("rmvb")) {
                Intent intent;
                // Audio types such as mp3, wav and wma also go to this player, with the URL passed
                // in the "video_url" extra.
                intent = new Intent(getActivity(), OpenVideoResourceActivity.class);
                intent.putExtra("video_url", downloadPath);
                getActivity().startActivity(intent);
            } else if (fileTypeR.equalsIgnoreCase("doc") || fileTypeR.equalsIgnoreCase("docx") ||
                    fileTypeR.equalsIgnoreCase("ppt") || fileTypeR.equalsIgnoreCase("pptx") || fileTypeR.equalsIgnoreCase("pdf") ||
                    fileTypeR.equalsIgnoreCase("txt")) {

                // The permission prompt runs first, and everything touching local files happens in
                // its callback; requestEach emits one result for the single permission asked for.
                RxPermissions.getInstance(mContext).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                //有权限
                                File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                                String exName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                // When the created path's suffix differs from the URL's type, that
                                // file is deleted and the type appended, e.g. ".../x" becomes
                                // ".../x.pdf", so the existence check looks at the name with the
                                // right extension. This comparison is case-sensitive, unlike the
                                // type checks above.
                                if (!exName.equals(fileTypeR)) {
                                    // 重新组装路径名称，相同路径不同格式，type是文件格式
                                    file.delete();
                                    file = new File(file.getAbsolutePath() + "." + fileTypeR);
                                }
                                // A file already on disk skips the download and opens in the
                                // in-app preview; otherwise it is downloaded and handed to an
                                // external app.
                                if (!file.exists()) {
                                    // The progress dialog stays up until the download callback
                                    // dismisses it.
                                    showProgress("资源下载中，请稍后……");
                                    DownloadDocService.start(mContext, downloadPath, false, true, new DownloadComplateInterface() {
                                        @Override
                                        public void isOK(File file) {
                                            // 用第三方软件打开
                                            dismissProgress();
                                            // openFile chooses the external app by MIME type from
                                            // the downloaded file's own extension.
                                            openFile(file);
                                            stateView.showContent();
                                        }
                                    }, false);
                                    // Posted right after the download is started, before isOK has
                                    // run.
                                    EventBus.getDefault().post(new DownloadSourceEvent("下载完成啦~~"));
                                } else {
                                    // 已下载，直接预览
                                    TBSFileViewActivity.viewFile(getActivity(), file.getPath());
                                }
                            } else {
                                Toast.makeText(mContext, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        });

            } else if (fileTypeR.equalsIgnoreCase("zip") || fileTypeR.equalsIgnoreCase("rar") || fileTypeR.equalsIgnoreCase("apk")) {
                // Archives and apk files are only saved and never opened; the naming and suffix
                // rules are the same as in the document branch.
                RxPermissions.getInstance(mContext).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                //有权限
                                File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                                String exName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                if (!exName.equals(fileTypeR)) {
                                    // 重新组装路径名称，相同路径不同格式，type是文件格式
                                    file.delete();
                                    file = new File(file.getAbsolutePath() + "." + fileTypeR);
                                }
                                if (!file.exists()) {
                                    // 未下载，进行下载
                                    DownloadDocService.start(mContext, downloadPath, false, fileTypeR);
                                    Toast.makeText(mContext, "资源下载中，请稍后……", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The file is already on disk, so only its saved path is
                                    // shown.
                                    Toast.makeText(mContext, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                showToast("该格式不支持预览");
            }
        }
    }
    /**
     * 获取后缀名，没有后缀时返回原字符串
     */
    public static String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i == -1) {
            return paramString;
        }
        str = paramString.substring(i + 1);
        return str;
    }
    @Subscribe
    public void personalResourceEvent(PersonalResourceSelectEvent event) {
        if(event!=null) {
            if (event.getPhaseObj() != null) {
                phaseObj = event.getPhaseObj();
            } else {
                phaseObj = null;
            }
            if (event.getGradeObj() != null) {
                gradeObj = event.getGradeObj();
            } else {
                gradeObj = null;
            }
            if (event.getSubjectObj() != null) {
                subjectObj = event.getSubjectObj();
            } else {
                subjectObj = null;
            }
            // Emptying the list first means a failed reload shows the full-screen retry rather
            // than a load-more failure.
            workNoticeTeachAdapter.getData().clear();
            workNoticeTeachAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    /**
     * Builds the list query from userId, pageNum, a page size of 10 and an id/name pair for each
     * filter, sending "" for each unset one. A refresh first resets the page to 0.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        // This size must match the "< 10" last-page check in the reply handler.
        params.put("pagesize", 10);
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
            params.put("sectionName", phaseObj.getPhaseName());
        } else {
            params.put("sectionId", "");
            params.put("sectionName", "");
        }
        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
            params.put("gradeName", gradeObj.getGradeName());
        } else {
            params.put("gradeId", "");
            params.put("gradeName", "");
        }
        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
            params.put("subjectName", subjectObj.getSubjectName());
        } else {
            params.put("subjectId", "");
            params.put("subjectName", "");
        }
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019011", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // The swipe spinner is stopped on every reply; srLayout is null-checked
                        // because the view may already be unbound.
                        if (srLayout != null && srLayout.isRefreshing()) {
                            srLayout.setRefreshing(false);
                        }
                        Type listType = new TypeToken<ApiResponse<ProvinceResourcesResponse>>() {
                        }.getType();
                        ApiResponse<ProvinceResourcesResponse> apiResponse = GsonUtils.jsonTobean(data, listType);
                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            final List<ProvinceResourcesObj> provinceResourcesObjs = apiResponse.getSvcCont().getData();
                            // An empty page on refresh shows the empty state; an empty page on
                            // load-more keeps the current items. Either way load-more stops.
                            if (provinceResourcesObjs == null || provinceResourcesObjs.size() == 0) {
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                workNoticeTeachAdapter.loadMoreEnd();
                            } else {
                                stateView.showContent();
                                // A refresh replaces the grid contents, while load-more appends to
                                // them.
                                if (refresh) {
                                    workNoticeTeachAdapter.setNewData(provinceResourcesObjs);
                                } else {
                                    workNoticeTeachAdapter.addData(provinceResourcesObjs);
                                }
                                // A short page is the last one. For example, page 0 returns 10
                                // items, so currentPage becomes 1; page 1 then returns 4,
                                // load-more ends and currentPage stays at 1.
                                if (provinceResourcesObjs.size() < 10) {
                                    workNoticeTeachAdapter.loadMoreEnd();
                                } else {
                                    workNoticeTeachAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            // An unsuccessful reply with nothing shown switches to the full-screen
                            // retry. With items already shown, only the load-more footer is marked
                            // failed, so the list stays visible.
                            if (!(workNoticeTeachAdapter.getData() != null && workNoticeTeachAdapter.getData().size() != 0)) {
                                workNoticeTeachAdapter.loadMoreEnd();
                                stateView.showRetry();
                            } else {
                                workNoticeTeachAdapter.loadMoreFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors follow the same empty-versus-filled rule as an
                        // unsuccessful reply.
                        if (srLayout != null && srLayout.isRefreshing()) {
                            srLayout.setRefreshing(false);
                        }
                        if (!(workNoticeTeachAdapter.getData() != null && workNoticeTeachAdapter.getData().size() != 0)) {
                            workNoticeTeachAdapter.loadMoreEnd();
                            stateView.showRetry();
                        } else {
                            workNoticeTeachAdapter.loadMoreFail();
                        }
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the reply handlers null-check srLayout.
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on the file's extension to a builder with the matching MIME type. A null file
     * gets a toast, and any extension not listed does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(mContext, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getFileType(file.getAbsolutePath());
        if (type.equalsIgnoreCase("doc")) {
            getWordFileIntent(file);
        } else if (type.equalsIgnoreCase("docx")) {
            getDocxFileIntent(file);
        } else if (type.equalsIgnoreCase("pdf")) {
            getPdfFileIntent(file);
        } else if (type.equalsIgnoreCase("ppt")) {
            getPptFileIntent(file);
        } else if (type.equalsIgnoreCase("pptx")) {
            getPptxFileIntent(file);
        } else if (type.equalsIgnoreCase("xls")) {
            getExcelFileIntent(file);
        } else if (type.equalsIgnoreCase("xlsx")) {
            getXlsxFileIntent(file);
        } else if (type.equalsIgnoreCase("txt")) {
            getTextFileIntent(file);
        }
    }

    /**
     * Opens a file as "text/plain" in an external viewer. Like every builder below, it sends a
     * VIEW intent in a new task with read access to the file's URI, and differs only in its MIME
     * type.
     */
    public void getTextFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        // Without this grant the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Same pattern as the text builder, with the Word .docx MIME type.
     */
    public void getDocxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * Same pattern, with the legacy Word .doc MIME type.
     */
    public void getWordFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Same pattern, with the legacy Excel .xls MIME type.
     */
    public void getExcelFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");

        isIntentAvailable(intent);
    }

    /**
     * Same pattern, with the Excel .xlsx MIME type.
     */
    public void getXlsxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Same pattern, with the legacy PowerPoint .ppt MIME type.
     */
    public void getPptFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * Same pattern, with the PowerPoint .pptx MIME type.
     */
    public void getPptxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * Same pattern, with the PDF MIME type.
     */
    private void getPdfFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Starts the intent when at least one installed activity can handle it; otherwise it shows a
     * toast asking the user to install an office app.
     */
    private void isIntentAvailable(Intent intent) {
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }
}
