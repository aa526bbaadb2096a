/*
 * Shows one period's learning-plan document as a single grid item and opens it in an outside
 * viewer when tapped. onCreateView binds views and registers the download receiver. Only when
 * arguments exist does it read periodId and call setView, which builds the grid and runs the first
 * reqData. reqData posts userId and periodId and turns the returned data string into one Resource
 * for LearnResourceAdapter. A tap checks storage permission, then opens the cached file or starts
 * DownloadDocService, whose result reaches DownLoadBroadCast and then openFile. openFile picks a
 * MIME type by extension, and isIntentAvailable launches it.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.previewdetails.events.LessonPreviewEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LearnPlanFragment extends BaseFragment implements IEventBus {

    /**
     * Filled by LearnPlanFragment$$ViewBinder during ButterKnife.bind in onCreateView and set back
     * to null by ButterKnife.unbind in onDestroyView, so it is usable only between those two
     * calls.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Injected over rlContent in onCreateView. It switches between the loading, content, empty and
     * retry states, and its retry button runs reqData again.
     */
    private StateView stateView;
    private LearnResourceAdapter adapter;
    /**
     * Sent with every request. It is read from the arguments in onCreateView and replaced by each
     * LessonPreviewEvent; it stays 0 if the bundle lacks the key.
     */
    private int periodId;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so download results are
     * handled only while this fragment's view exists.
     */
    private DownLoadBroadCast receiver;

    /**
     * Creates the fragment without arguments; onCreateView then shows the empty state and never
     * sets up the list or requests data.
     */
    public static LearnPlanFragment newInstance() {
        return new LearnPlanFragment();
    }

    /**
     * Puts both ids in the arguments bundle so they come back after the fragment is recreated;
     * only periodId is read in this class.
     */
    public static LearnPlanFragment newInstance(int periodId, int preLessonId) {
        LearnPlanFragment learnPlanFragment = new LearnPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("periodId", periodId);
        bundle.putInt("preLessonId", preLessonId);
        learnPlanFragment.setArguments(bundle);
        return learnPlanFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learn_plan, container, false);
        ButterKnife.bind(this, rootView);
        // Must come after ButterKnife.bind, because rlContent is still null until the binder has
        // run.
        stateView = StateView.inject(rlContent);
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        // The receiver is registered before the arguments check, so it exists even when the empty
        // state is shown; onDestroyView unregisters it in either case.
        getActivity().registerReceiver(receiver, intentFilter);
        if (getArguments() != null) {
            periodId = getArguments().getInt("periodId");
            setView();
        } else {
            stateView.showEmpty();
        }
        return rootView;
    }

    private void setView() {
        // Retry reads the current periodId, so after a LessonPreviewEvent it reloads the newer
        // period rather than the first one.
        stateView.setOnRetryClickListener(() -> reqData());
        // Three items per row; with a single returned resource only the first cell is filled.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Starts with an empty list; reqData replaces it with setNewData once a response arrives.
        adapter = new LearnResourceAdapter(R.layout.fragment_preview_resource, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, which reqData sets to a
                // single Resource.
                Resource resourceObj = (Resource) adapter.getItem(position);
                String resourceUrl = resourceObj.getResourceUrl();
                // Only these five suffixes, compared case-sensitively, react to a tap; an empty
                // URL or any other ending, such as ".pdf" or ".DOC", is ignored here even though
                // openFile can handle some of them.
                if (!TextUtils.isEmpty(resourceUrl) && (resourceUrl.endsWith(".doc") || resourceUrl.endsWith(".docx") || resourceUrl.endsWith(".txt") || resourceUrl.endsWith(".ppt") || resourceUrl.endsWith(".pptx"))) {
                    RxPermissions.getInstance(getActivity())
                            .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                // will emit 1 Permission object
                                if (permission.granted) {
                                    // The cache name is the whole URL with each slash turned into
                                    // an underscore. For example, "files/plan.doc" becomes
                                    // "files_plan.doc", so an earlier download of the same URL is
                                    // found and opened without downloading again.
                                    File file = FileUtils.createDownStudentFile(resourceUrl.replace("/", "_"));
                                    if (!file.exists()) {
                                        // rewrite the server address to the download host
                                        DownloadDocService.start(getActivity(), resourceUrl.replaceAll("203.0.113.10:8086", "www.school-portal.example"), false);
                                        // The progress stays up until DownLoadBroadCast receives a
                                        // result and dismisses it.
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }

                                } else {
                                    // At least one permission is denied
                                    Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
        reqData();
    }


    /**
     * Shows loading, posts the current userId and periodId under the "FUNCM0101" service code, and
     * sets the state view from the parsed reply.
     */
    private void reqData() {
        stateView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("periodId", periodId);
        Disposable disposable = RequestCompat
                .getInstance()
                .setupParams("FUNCM0101", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Gson parses the raw string into ApiResponse<BaseData>; a null result
                        // from Gson is handled by the check below.
                        ApiResponse<BaseData> tBaseData = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseData>>() {
                        }.getType());
                        // A missing reply, missing service content or null or empty data string
                        // ends in the empty state. The server's error text is shown only when it
                        // is non-empty; the success flag is not consulted on this path.
                        if (tBaseData == null || tBaseData.getSvcCont() == null || tBaseData.getSvcCont().getData() == null || tBaseData.getSvcCont().getData().length() <= 0) {
                            if (tBaseData != null && tBaseData.getSvcCont() != null && tBaseData.getSvcCont().getErrorInfo() != null && tBaseData.getSvcCont().getErrorInfo().length() > 0) {
                                stateView.showEmpty(tBaseData.getSvcCont().getErrorInfo());
                                return;
                            } else {
                                stateView.showEmpty();
                                return;
                            }
                        }
                        // Data present and marked successful: the data string itself becomes the
                        // URL of one item with a fixed label.
                        if (tBaseData.getSvcCont().success()) {
                            stateView.showContent();
                            String loadUrl = tBaseData.getSvcCont().getData();
                            List<Resource> list = new ArrayList<Resource>();
                            Resource obj = new Resource();
                            obj.setResourceName("学案");
                            obj.setResourceUrl(loadUrl);
                            list.add(obj);
                            // Replaces the previous list, so after a reload only the newest
                            // period's item remains.
                            adapter.setNewData(list);
                        } else {
                            // Data present but not successful. Here only null error text falls
                            // back to the plain empty state; an empty string is passed through.
                            if (tBaseData.getSvcCont().getErrorInfo() != null) {
                                stateView.showEmpty(tBaseData.getSvcCont().getErrorInfo());
                            } else {
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failures land here, and so do exceptions thrown inside the
                        // success consumer above, such as a Gson parse error, because RxJava
                        // routes them to the error consumer.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the generated binder's unbind, which nulls recyclerView and rlContent; later code
        // touching them would see null.
        ButterKnife.unbind(this);
        if (receiver != null) {
            // Pairs with the registration in onCreateView; each new view of this fragment
            // registers a fresh receiver, so each must be removed here.
            getActivity().unregisterReceiver(receiver);
        }
    }


    /**
     * Handles the broadcast whose action is filtered in onCreateView and expects the downloaded
     * File as the serializable "file" extra.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Progress is dismissed for every non-null intent, including ones that carry no
                // usable file.
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                // A file whose canonical path is not where FileUtils places downloads is
                // discarded, so openFile shows the cannot-download toast instead of opening it; a
                // missing extra gives the same toast.
                if (file != null && !isDownloadedFile(file)) {
                    file = null;
                }
                openFile(file);
            }
        }
    }

    /**
     * Rebuilds the download path for the file's own name with FileUtils and compares canonical
     * paths, so ".." segments and links are resolved first. For example, a file named
     * "files_plan.doc" passes only if it resolves to the same place as
     * createDownStudentFile("files_plan.doc"); an IOException counts as not matching.
     */
    private boolean isDownloadedFile(File file) {
        try {
            File expected = FileUtils.createDownStudentFile(file.getName());
            return expected != null && expected.getCanonicalPath().equals(file.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    @Subscribe
    public void onEvent(LessonPreviewEvent event) {
        if (event != null) {
            periodId = event.periodId;
            reqData();
        }
    }

    /**
     * Passes a path to QbSdk.openFileReader; the callback only logs the value it receives.
     */
    private void openFile(String filePath) {
        ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger.d("文件路径：callback " + s);
            }
        };
        QbSdk.openFileReader(getActivity(), filePath, null, callback);
    }


    /**
     * A null file gives a toast. Otherwise the lowercased absolute path picks the viewer by
     * extension; ".docx" does not end in ".doc", so the test order does not matter. An unlisted
     * extension, such as ".png", does nothing and shows no message.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(getActivity(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            Logger.d("文件打开路径：" + file.getAbsolutePath());
            if (file.getAbsolutePath().toLowerCase().endsWith((".doc"))) {
                getWordFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".docx"))) {
                getDocxFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".pdf"))) {
                getPdfFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".ppt"))) {
                getPptFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".pptx"))) {
                getPptxFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".xls"))) {
                getExcelFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".xlsx"))) {
                getXlsxFileIntent(file);
            } else if (file.getAbsolutePath().toLowerCase().endsWith((".txt"))) {
                getTextFileIntent(file);
            }
        }
    }

    /**
     * Each get...FileIntent builds the same ACTION_VIEW intent and differs only in the MIME type
     * it sets; all of them hand the intent to isIntentAvailable.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the viewer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Gives the chosen viewer read access to the content URI; without it the viewer could not
        // open the file on Android 7.0 and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the Word .docx MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the older binary Word MIME type.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Same steps, with the binary Excel MIME type; reached only for paths ending in ".xls".
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * Same steps, with the .xlsx spreadsheet MIME type.
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Same steps, with the binary PowerPoint MIME type.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * Same steps, with the .pptx presentation MIME type.
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }


    /**
     * Same steps, with the PDF MIME type.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Starts the intent only when queryIntentActivities returns at least one activity; otherwise
     * it shows a toast. This way startActivity is never called without a handler, which would
     * throw ActivityNotFoundException.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                .queryIntentActivities(intent, 1);
        if (resInfoList.size() > 0) {
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }
}
