/*
 * Shows one course resource for a periods code passed in the fragment's arguments. onCreateView
 * binds the views, registers a download broadcast receiver, starts the detail request and sets up
 * the video player and a TBS document reader. When the request succeeds, initWebView chooses a
 * display by the URL's extension. Images load through Glide, audio and video are prepared in the
 * player, and office and text files are downloaded after a storage permission check (or reused
 * from a flattened local name) and opened in the reader. Any other type shows a preview bar. A tap
 * on that bar runs operateClick, which chooses again by extension; broadcasts from the download
 * service are matched against the download folder before a file opens in an external app.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.openfiles.FileViewerUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.ResourceDetailObj;
import com.library.model.response.DetailResourceResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程资源
 */
public class CurriculumResourceFragment extends BaseFragment implements TbsReaderView.ReaderCallback {
    /**
     * Read from the arguments in setView and sent as the only request parameter; it stays null
     * when the fragment has no arguments.
     */
    private String periodsCode;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    @Bind(R.id.course_res)
    WebView mCurEpubWebView;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.fl_preView)
    FrameLayout fl_preView;
    /**
     * Injected into rlContent; it shows the loading, empty, retry or content state of the detail
     * request.
     */
    private StateView stateView;
    /**
     * Created in onCreateView and added to fl_rootview; displayFile opens documents in it, and
     * both destroy callbacks stop it.
     */
    private TbsReaderView mTbsReaderView;
    /**
     * Last path given to displayFile; the retry and other-app buttons of the error layout read it
     * when clicked.
     */
    private String filePath;
    /**
     * Shown in place of the reader whenever preOpen rejects a file's format.
     */
    private ViewGroup errorHandleLayout;
    private FrameLayout rootViewParent;
    private FlippedDetailObj flippedDetailObj;
    private int tabIndex = 0;

    /**
     * Keeps periodsCode in the arguments bundle, which Android restores when it recreates the
     * fragment; setView reads it back from there.
     */
    public static CurriculumResourceFragment getInstance(String periodsCode) {
        CurriculumResourceFragment fragment = new CurriculumResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_curriculum_res_pad, container, false);
        // Binding must come first: rlContent is null until ButterKnife fills it, and
        // StateView.inject needs it.
        ButterKnife.bind(this, inflate);
        stateView = StateView.inject(rlContent);
        // setView calls stateView.showLoading, so it must run after the inject above.
        setView();
        setUpView();
        // The empty URL and title are only defaults; setUpLazy supplies the real source later.
        // Caching while playing and seek ratio 1 are set once here for all later sources.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl("")
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoView);
        rootViewParent = (FrameLayout) inflate.findViewById(R.id.fl_rootview);
        errorHandleLayout = (ViewGroup) inflate.findViewById(R.id.ll_error_handle);
        initErrorHandleLayout(errorHandleLayout, errorHandleLayout);
        // The reader uses this fragment as its callback and fills fl_rootview. It stays in place
        // for the view's lifetime, and displayFile only switches its visibility.
        mTbsReaderView = new TbsReaderView(getActivity(), this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTbsReaderView.setLayoutParams(layoutParams);
        rootViewParent.addView(mTbsReaderView);
        return inflate;
    }


    /**
     * Both listeners read filePath when clicked, not when they are set, so they always act on the
     * file most recently given to displayFile.
     */
    private void initErrorHandleLayout(ViewGroup layout, View errorHandle) {
        errorHandle.findViewById(R.id.btn_retry_with_tbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFile(filePath);
            }
        });
        errorHandle.findViewById(R.id.btn_view_with_other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileViewerUtils.viewFile4_4(v.getContext(), filePath);
            }
        });
    }

    /**
     * Opens a local file in the reader if the reader accepts its extension; otherwise it hides the
     * reader and shows the error layout. tempPath points the reader at the external storage root.
     * Example: "/sdcard/d/a_b.pdf" gives format "pdf"; if preOpen returns true, the bundle opens
     * and the error layout is hidden.
     */
    private void displayFile(String primaryPath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", primaryPath);
        // Saved before preOpen so the error layout's buttons still have a path when this attempt
        // fails.
        filePath = primaryPath;
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        Log.d(TAG, "displayFile: " + parseFormat(primaryPath));
        Log.d(TAG, "displayFile: " + primaryPath);
        boolean result = mTbsReaderView.preOpen(parseFormat(primaryPath), true);
        Log.d(TAG, "displayFile: " + result);
        if (result) {
            mTbsReaderView.openFile(bundle);
            mTbsReaderView.setVisibility(View.VISIBLE);
            errorHandleLayout.setVisibility(View.GONE);
        } else {
            mTbsReaderView.setVisibility(View.GONE);
            errorHandleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the text after the last dot, without the dot: "a.b.docx" gives "docx". With no dot,
     * lastIndexOf returns -1, so the whole name comes back.
     */
    private String parseFormat(String fileName) {
        Log.e(TAG, "parseFormat: 888888 " + fileName);
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Chooses how the newly fetched resource is shown, using the extension FileUtils.getFileType
     * takes from the resource URL. That value is compared with bare extensions such as "pdf",
     * unlike the dotted ones operateClick uses.
     */
    private void initWebView(final ResourceDetailObj resourceDetailObj) {
        // A null object or an empty URL ends here with a toast, and every view keeps its layout
        // state.
        if (resourceDetailObj == null || TextUtils.isEmpty(resourceDetailObj.getResourceUrl())) {
            showToast("接口数据出错!");
            return;
        }
        mCurEpubWebView.getSettings().setJavaScriptEnabled(true);
        mCurEpubWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        mCurEpubWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        String url = resourceDetailObj.getResourceUrl();
        String yuLanUrl = resourceDetailObj.getResourcePreviewUrl();
        String fileType = FileUtils.getFileType(url);
        // Images hide the preview bar and web view and load straight into img, so no tap is needed
        // to see them.
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            fl_preView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(img);
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType)
                || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            fl_preView.setVisibility(View.VISIBLE);
            // setUpLazy stores the source without preparing it; playback starts only from the
            // player's own controls or operateClick. The title and back button are hidden, and the
            // fullscreen button gets a listener that does nothing.
            videoView.setUpLazy(resourceDetailObj.getResourceUrl(), true, null, null, "");
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mCurEpubWebView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(resourceDetailObj.getResourceUrl(), true, null, null, "");
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mCurEpubWebView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");

        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "txt".equalsIgnoreCase(fileType)
                || "ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType) || "xls".equalsIgnoreCase(fileType)
                || "xlsx".equalsIgnoreCase(fileType) || "pdf".equalsIgnoreCase(fileType)) {
            // Documents go to the TBS reader, so the preview bar, web view and player are hidden
            // and fl_rootview is shown before the permission request.
            fl_preView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            rootViewParent.setVisibility(View.VISIBLE);
            //先下载文件
            RxPermissions.getInstance(getActivity())
                    .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permissions -> {
                        if (permissions.granted) {
                            // The local name flattens the URL, so "a/b/c.pdf" becomes "a_b_c.pdf".
                            // An existing file skips the download and is shown directly.
                            final File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                            if (!file.exists()) {
                                // The progress dialog opens only when a download really starts;
                                // isOK closes it whether or not a file arrived.
                                showProgress("资源下载中，请稍后……");
                                // The callback may arrive off the main thread, so the view update
                                // is posted with runOnUiThread, unless the fragment has
                                // already detached by then.
                                DownloadDocService.start(getActivity(), url, false, true, new DownloadComplateInterface() {
                                    @Override
                                    public void isOK(final File file) {
                                        dismissProgress();
                                        // exists() tells a finished download from a failed one,
                                        // since isOK is called in both cases.
                                        if (file.exists()) {
                                            Activity activity = getActivity();
                                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    displayFile(file.getAbsolutePath());
                                                }
                                            });
                                        } else {
                                            ToastUtils.show("文件未下载成功！");
                                        }
                                    }
                                });

                            } else {
                                displayFile(file.getAbsolutePath());
                            }
                        } else {
                            // A refused storage permission leaves the reader area visible but
                            // empty, with only this toast.
                            Toast.makeText(getActivity(),"请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Unmatched extensions, including an empty one, show the preview bar labelled for
            // preview, so a tap goes to operateClick. The web view is still given the online
            // office viewer address.
            fl_preView.setVisibility(View.VISIBLE);
            mCurEpubWebView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
            if (!TextUtils.isEmpty(yuLanUrl)) {
                //有预览地址时优先使用预览地址
                mCurEpubWebView.loadUrl("http://view.officeapps.live.com/op/view.aspx?src=" + yuLanUrl);
            } else {
                mCurEpubWebView.loadUrl("http://view.officeapps.live.com/op/view.aspx?src=" + url);
            }
        }
    }

    /**
     * Reads periodsCode, shows the loading state and makes the retry button repeat the same
     * request; stateView must already be injected.
     */
    private void setView() {
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }
        // 请求接口
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> requestResourceDetail());
        requestResourceDetail();
    }

    /**
     * Set only when the detail request succeeds; operateClick and isInDownloadDir stop early while
     * it is null or has no URL.
     */
    private ResourceDetailObj resourceDetailObj;

    /**
     * 资源详情
     */
    private void requestResourceDetail() {
        Log.e("@@##", "+++++++++requestResourceDetail");
        showProgress("正在加载中...");
        Map<String, Object> paras = new HashMap<>();
        paras.put("periodsCode", periodsCode);

        // The response is a raw JSON string. It is parsed below with a TypeToken so the generic
        // wrapper keeps DetailResourceResponse as its inner type.
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM2019156", paras)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##", "+++++++++response" + s);
                    Type type = new TypeToken<BaseHttpResponse<DetailResourceResponse>>() {
                    }.getType();
                    BaseHttpResponse<DetailResourceResponse> baseHttpResponse = (BaseHttpResponse<DetailResourceResponse>) GsonUtils.jsonTobean(s, type);
                    // A missing layer or a false success flag counts as empty, not as an error;
                    // only an error thrown by the stream leads to showRetry.
                    if (baseHttpResponse == null
                            || baseHttpResponse.getSvcCont() == null
                            || !baseHttpResponse.getSvcCont().success()
                            || baseHttpResponse.getSvcCont().getData() == null) {
                        dismissProgress();
                        stateView.showEmpty();
                    } else {
                        Log.e("@@##", "+++++++++111");
                        dismissProgress();
                        stateView.showContent();
                        // Stored before initWebView so a later operateClick or broadcast can see
                        // the same object.
                        resourceDetailObj = baseHttpResponse.getSvcCont().getData();
                        initWebView(resourceDetailObj);
                        Log.e("@@##", "+++++++++222");
                    }
                }, throwable -> {
                    Log.e("@@##", "+++++++++333");
                    dismissProgress();
                    stateView.showRetry();
                });
        addSubscription(subscription);
    }


    /**
     * Each onCreateView registers a new receiver in setUpView, so it must be unregistered here to
     * pair each registration with this view's removal.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("@@##", "+++++++onDestroyView");
        ButterKnife.unbind(this);
        // onDestroy stops the reader again; the null check covers a view that was never created.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onCallBackAction(Integer actionType, Object obj1, Object obj2) {

    }

    /**
     * Registered in setUpView and unregistered in onDestroyView, both on the activity.
     */
    private DownLoadBroadCast receiver;

    /**
     * Registers on the activity, which is attached during onCreateView. The receiver reacts to any
     * broadcast carrying this action string.
     */
    private void setUpView() {
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Acts on a tap of the preview bar, again by extension. getFileType keeps the dot, so these
     * lists compare ".jpg" rather than "jpg". Example: "res/a.mp4" gives ".mp4", which starts
     * playback at once.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View v) {

        Log.e("@@##", "+++++++++operateClick");
        // Returns silently when no detail has loaded yet or the URL is empty.
        if (resourceDetailObj == null ||
                resourceDetailObj.getResourceUrl() == null || "".equals(resourceDetailObj.getResourceUrl())
                || resourceDetailObj == null || TextUtils.isEmpty(resourceDetailObj.getResourceUrl())
                || resourceDetailObj.getResourceUrl().length() <= 0) {
            return;
        }

        String url = resourceDetailObj.getResourceUrl();
        String type = getFileType(url);
        if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") ||
                type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {
            // The big-picture screen gets the URL both as the current image and as a one-item
            // list.
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(url);
            PadBigPictureActivity.start(getActivity(), url, pathList);
        } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv")
                || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi") || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav")
                || type.equalsIgnoreCase(".wma")) {
            // The bar and image are hidden, and the player is set up again before startPlayLogic
            // so playback starts right away from this URL.
            rlOperate.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            videoView.setUpLazy(url, true, null, null, "");
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            videoView.getCurrentPlayer().startPlayLogic();

        } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx") ||
                type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")) {
            mCurEpubWebView.setVisibility(View.GONE);
            rootViewParent.setVisibility(View.VISIBLE);
            RxPermissions.getInstance(getActivity())
                    .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permissions -> {
                        if (permissions.granted) {
                            resourceUrl = url;
                            final File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                            if (!file.exists()) {
                                DownloadDocService.start(getActivity(), url,false,true, new DownloadComplateInterface() {
                                    @Override
                                    public void isOK(final File file) {
                                        dismissProgress();
                                        if (file.exists()) {
                                            Activity activity = getActivity();
                                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                displayFile(file.getAbsolutePath());
                                                                            }
                                                                        });
                                        } else {
                                            ToastUtils.show("文件未下载成功！");
                                        }
                                    }
                                });
                                // The dialog opens right after the download starts; isOK closes
                                // it.
                                showProgress("资源下载中，请稍后……");
                            } else {
                                displayFile(file.getAbsolutePath());
                            }
                        } else {
                            Toast.makeText(getActivity(),"请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
            RxPermissions.getInstance(getActivity())
                    .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permissions -> {
                        if (permissions.granted) {
                            final File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                            if (!file.exists()) {
                                DownloadDocService.start(getActivity(), url,false);
                                showProgress("资源下载中，请稍后……");
                            } else {
                                // An archive already on disk is not downloaded again; only its
                                // location is shown.
                                Toast.makeText(getActivity(), "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(),"请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            showToast("未知格式，无法打开");
        }
    }

    private String resourceUrl;

    /**
     * Handles the download service's broadcast. It closes the progress dialog for any non-null
     * intent, then acts only on a File extra that lies in the current resource's download folder.
     * Archives and apk get a toast with the saved path; every other type goes to openFile and an
     * external app.
     */
    class DownLoadBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            dismissProgress();
            Log.e("@@##", "+++++++++444");
            Object extra = intent.getSerializableExtra("file");
            // A missing or non-File extra, or a file outside that folder, is ignored once the
            // dialog is closed.
            if (!(extra instanceof File) || !isInDownloadDir((File) extra)) return;
            File file = (File) extra;
            String type = getFileType(file.getAbsolutePath());
            if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                Toast.makeText(getActivity(), "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            } else {
                openFile(file);
            }
        }
    }

    /**
     * Rebuilds the download target for the current resource URL and compares canonical parent
     * folders, so paths that differ only by ".." segments or links still compare correctly.
     * Example: URL "a/b.pdf" maps to a_b.pdf; any file whose canonical parent is that file's
     * folder passes, not only a_b.pdf.
     */
    private boolean isInDownloadDir(File file) {
        if (resourceDetailObj == null || TextUtils.isEmpty(resourceDetailObj.getResourceUrl())) {
            return false;
        }
        try {
            File dir = FileUtils.createDownloaderSelfLearningFile(resourceDetailObj.getResourceUrl().replace("/", "_")).getParentFile();
            File parent = file.getCanonicalFile().getParentFile();
            return dir != null && parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the file to one intent builder per office or text type by its dotted extension; any
     * other extension does nothing, and a null file gives a toast.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(getActivity(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getFileType(file.getAbsolutePath());
        if (type.equalsIgnoreCase(".doc")) {
            getWordFileIntent(file);
        } else if (type.equalsIgnoreCase(".docx")) {
            getDocxFileIntent(file);
        } else if (type.equalsIgnoreCase(".pdf")) {
            getPdfFileIntent(file);
        } else if (type.equalsIgnoreCase(".ppt")) {
            getPptFileIntent(file);
        } else if (type.equalsIgnoreCase(".pptx")) {
            getPptxFileIntent(file);
        } else if (type.equalsIgnoreCase(".xls")) {
            getExcelFileIntent(file);
        } else if (type.equalsIgnoreCase(".xlsx")) {
            getXlsxFileIntent(file);
        } else if (type.equalsIgnoreCase(".txt")) {
            getTextFileIntent(file);
        }
    }

    public void getTextFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .docx MIME type.
     */
    public void getDocxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .doc MIME type.
     */
    public void getWordFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .xls MIME type.
     */
    public void getExcelFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .xlsx MIME type.
     */
    public void getXlsxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .ppt MIME type.
     */
    public void getPptFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .pptx MIME type.
     */
    public void getPptxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the PDF MIME type.
     */
    private void getPdfFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Starts the intent only when at least one activity resolves it, because startActivity with no
     * match throws ActivityNotFoundException; otherwise a toast asks the user to install an office
     * app.
     */
    private void isIntentAvailable(Intent Intent) {
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(Intent, PackageManager.GET_ACTIVITIES);
        if (infos.size() > 0) {
            startActivity(Intent);
        } else {
            Toast.makeText(getActivity(), "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the extension with its dot, or "" for a null, empty or dotless path. Example:
     * "/x/a.b.pdf" gives ".pdf". The last dot is searched over the whole path, so "/x.dir/file"
     * gives ".dir/file" and matches no type.
     */
    private String getFileType(String path) {
        String type = "";
        if (!TextUtils.isEmpty(path)) {
            int i = path.lastIndexOf('.');
            if (i > -1) {
                type = path.substring(i);
            }
        }
        return type;
    }

    /**
     * In the usual order onDestroyView has already stopped the reader, so this second stop follows
     * that earlier one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("@@##", "+++++++onDestroy");
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }

    }
}
