/*
 * Shows one course resource for a periods code. Creating the view inflates the layout, configures
 * the video player and a TBS document reader, and sends a detail request. The reply's resource URL
 * extension chooses the display: images load into an ImageView, video and audio go to the inline
 * player, and documents are downloaded to a local file named from the URL. That file opens in the
 * TBS reader, or on x86 devices in a PDF view or an external app; other types load in the WebView
 * through an online Office viewer. operateClick makes the same choice when the operate row is
 * tapped, and it also downloads zip, rar and apk files without opening them.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.jalrolix.telmedex.ui.openfiles.DeviceUtil;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.openfiles.FileViewerUtils;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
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
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadCurriculumResourceFragment extends BaseFragment implements TbsReaderView.ReaderCallback {

    /**
     * Log tag shared by the reader, display and request messages.
     */
    private static final String TAG = "TBSFileViewActivity";

    /**
     * 需要加载的文件路径
     */
    private String filePath;
    private FlippedDetailObj flippedDetailObj;
    /**
     * Set only from a successful detail reply. operateClick returns early while it is null, so a
     * tap before the reply arrives does nothing.
     */
    private ResourceDetailObj resourceDetailObj;
    /**
     * Hosts the StateView overlay that shows the loading, empty, retry and content states.
     */
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    /**
     * 显示文件内容核心类
     */
    private TbsReaderView mTbsReaderView;
    private StateView stateView;

    /**
     * Receives the TbsReaderView in onCreateView and is made visible in the document branches.
     */
    private FrameLayout rootViewParent;
    /**
     * Shown in place of the reader when preOpen rejects a format, offering retry or another app.
     * It is hidden again when a file opens or when the PDF view takes over.
     */
    private ViewGroup errorHandleLayout;

    /**
     * Frame around the video player; only the video and audio branches make it visible.
     */
    @Bind(R.id.fl_preView)
    FrameLayout fl_preView;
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
    StandardGSYVideoPlayer videoView;//视频播放view

    /**
     * Set in operateClick's document branch before the download starts, and read by that branch's
     * x86 callback to choose what the WebView loads.
     */
    private String resourceUrl;
    /**
     * Looked up by id instead of being bound, and used only for pdf files on x86 devices.
     */
    private PDFView pdfView;
    /**
     * Bundle key under which displayFile hands the local path to TbsReaderView.openFile.
     */
    public static final String FILE_PATH = "filePath";
    /**
     * Read from the arguments in setView and sent as the only request parameter.
     */
    private String periodsCode;

    /**
     * Returns the last path segment up to its first dot, or an empty string for null. For
     * "a/b/report.v2.pdf": start = 4, end = 10, result "report". For "a/b/readme" no dot follows
     * start, so the whole segment "readme" is returned. A path without a slash gives start 0, so
     * the name is scanned from the beginning.
     */
    public static String getFileName(String pathandname) {
        if (pathandname == null)
            pathandname = "";
        else {
            int start = pathandname.lastIndexOf("/") + 1;

            if (start != -1) {
                int end = pathandname.indexOf(".", start);

                if (end == -1)
                    pathandname = pathandname.substring(start);
                else
                    pathandname = pathandname.substring(start, end);
            }
        }
        return pathandname;
    }


    /**
     * Puts periodsCode into the arguments bundle under the same "periodsCode" key that setView
     * reads. A fragment built with the bare constructor leaves periodsCode null, and the request
     * then sends null.
     */
    public static PadCurriculumResourceFragment getInstance(String periodsCode) {
        PadCurriculumResourceFragment fragment = new PadCurriculumResourceFragment();
        Bundle args = new Bundle();
        args.putString("periodsCode", periodsCode);
        fragment.setArguments(args);
        return fragment;
    }

    private int tabIndex=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_curriculum_res_pad, container, false);
        // Binding has to come before any use of the @Bind fields, because videoView and rlContent
        // are used right below.
        ButterKnife.bind(this, inflate);
        GSYVideoType.setRenderType(1);
        pdfView = (PDFView) inflate.findViewById(R.id.pdfView);
        //设置播放相关配置
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // The player is configured once with an empty URL. The real URL arrives later through
        // setUpLazy in initWebView or operateClick, and those calls keep these options.
        gsyVideoOptionBuilder
                .setUrl("")
                .setCacheWithPlay(true)
                .setVideoTitle("")//标题
                .setIsTouchWiget(true) //触摸
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)//滑动屏幕调节进度的敏感度
                .build(videoView);
        // The overlay must exist before setView, because setView immediately shows loading and
        // starts the request.
        stateView = StateView.inject(rlContent);
        // The reply handlers use rootViewParent, errorHandleLayout and mTbsReaderView, which are
        // assigned only after this call. The reply therefore has to be delivered after
        // onCreateView has finished.
        setView();
        rootViewParent = (FrameLayout) inflate.findViewById(R.id.fl_rootview);
        errorHandleLayout = (ViewGroup) inflate.findViewById(R.id.ll_error_handle);
        initErrorHandleLayout(errorHandleLayout, inflate);
        /**
         * 增加一个核心预览类
         */
        mTbsReaderView = new TbsReaderView(getActivity(), this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTbsReaderView.setLayoutParams(layoutParams);
        rootViewParent.addView(mTbsReaderView);
        return inflate;
    }

    /**
     * Wires the two error buttons: retry runs displayFile again, and the other button opens the
     * file through FileViewerUtils. Both read the filePath field when clicked. The buttons are
     * found in inflate; the viewGroup argument is not read.
     */
    private void initErrorHandleLayout(ViewGroup viewGroup, View inflate) {
        inflate.findViewById(R.id.btn_retry_with_tbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayFile(filePath);
            }
        });
        inflate.findViewById(R.id.btn_view_with_other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileViewerUtils.viewFile4_4(view.getContext(), filePath);
            }
        });
    }


    /**
     * ReaderCallback hook; every reader action is only logged.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        Log.d(TAG, "onCallBackAction " + integer + "," + o + "," + o1);
    }


    /**
     * Asks the TBS reader through preOpen whether it handles the extension that parseFormat
     * extracts. If it does, openFile receives the local path and the external storage root as
     * "tempPath", and the error layout is hidden. Otherwise the reader is hidden and the error
     * layout is shown. A path ending in "a_b_c.docx" is checked as "docx".
     */
    private void displayFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString(FILE_PATH, filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        Log.d(TAG, "displayFile: " + parseFormat(filePath));
        Log.d(TAG, "displayFile: " + filePath);
        boolean result = mTbsReaderView.preOpen(parseFormat(filePath), true);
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
     * Returns the text after the last dot with its case kept, so "x/y.PDF" gives "PDF". With no
     * dot, lastIndexOf is -1 and the whole string comes back; null gives null.
     */
    private String parseFormat(String urlString) {
        //取最后一个.之后的扩展名
        Log.e("@@##", "parseFormat: 888888 " + urlString);
        if (urlString == null || urlString == "" || urlString == "null") {
            return null;
        }
        return urlString.substring(urlString.lastIndexOf(".") + 1);
    }

    /**
     * Runs once per successful detail reply and picks the display from the extension that
     * FileUtils.getFileType finds in the resource URL. When the object or its URL is empty it
     * shows a toast and changes no views.
     */
    private void initWebView(ResourceDetailObj resourceDetailObj) {
        if (resourceDetailObj == null || TextUtils.isEmpty(resourceDetailObj.getResourceUrl())) {
            showToast("接口数据出错!");
            return;
        }

        // JavaScript and a wide viewport are turned on for the pages loaded later, such as the
        // online viewer.
        mCurEpubWebView.getSettings().setJavaScriptEnabled(true);
        mCurEpubWebView.getSettings().setUseWideViewPort(true);
        // Links clicked inside a page load in this same WebView. Returning true tells the WebView
        // the load is already handled here, so it does not go to another app.
        mCurEpubWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // previewUrl holds the resource URL itself. resourcePreviewUrl is a separate address that
        // only the online-viewer fallbacks use.
        String previewUrl = resourceDetailObj.getResourceUrl();
        String resourcePreviewUrl = resourceDetailObj.getResourcePreviewUrl();
        String fileType = FileUtils.getFileType(previewUrl);
        Log.e("@@##", "+++++++++++previewUrl" + previewUrl);
        Log.e("@@##", "+++++++++++resourcePreviewUrl" + resourcePreviewUrl);
        Log.e("@@##", "+++++++++++fileType" + fileType);
        //显示图片
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            // Images need no download or permission. Glide.with(this) ties the remote load to the
            // fragment's lifecycle.
            fl_preView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(this).load(previewUrl).into(img);
        }
        //视频
        else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            // Video is only prepared with setUpLazy, not started. The operate row switches to a
            // play prompt, and playback begins when operateClick runs.
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(resourceDetailObj.getResourceUrl(), true, null, null, "");
            //隐藏标题
            videoView.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            videoView.getBackButton().setVisibility(View.GONE);
            // An empty listener replaces the player's own fullscreen action, so tapping fullscreen
            // does nothing.
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mCurEpubWebView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        }
        //音频
        else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            // Audio is set up the same way as video, except that startPlayLogic below starts
            // playback at once.
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(resourceDetailObj.getResourceUrl(), true, null, null, "");
            //隐藏标题
            videoView.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            videoView.getCurrentPlayer().startPlayLogic();
            mCurEpubWebView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        }
        //文档
        else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "txt".equalsIgnoreCase(fileType) || "ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType) || "xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType) || "pdf".equalsIgnoreCase(fileType)) {
            // Documents need the storage permission, and then either open a cached copy or are
            // downloaded first.
            fl_preView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            rootViewParent.setVisibility(View.VISIBLE);
            Log.e("@@##", "++++111");
            // Effectively final copy used by the permission lambda and the download callback.
            String finalPreviewUrl = previewUrl;
            // The download target comes from the URL with every "/" replaced by "_", so the same
            // URL always maps to the same local file. If that file already exists, it is opened
            // directly.
            RxPermissions.getInstance(getActivity()).requestEach("android.permission.READ_EXTERNAL_STORAGE")
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            Log.e("@@##", "++++222");
                            File file = FileUtils.createDownloaderSelfLearningFile(finalPreviewUrl.replace("/", "_"));
                            Log.e("@@##", "++++333");
                            if (!file.exists()) {
                                // Only isOK dismisses this progress.
                                showProgress("资源下载中，请稍后……");
                                Log.e("@@##", "++++444");
                                // isOK may be called off the main thread, so the view work is
                                // posted with runOnUiThread, unless the fragment has been
                                // detached by the time the download finishes.
                                DownloadDocService.start(getActivity(), finalPreviewUrl, false, true, new DownloadComplateInterface() {
                                    @Override
                                    public void isOK(File file) {
                                        dismissProgress();
                                        Log.e("@@##", "++++555");
                                        Activity activity = getActivity();
                                        if (activity != null) activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("@@##", "++++666");
                                                // When the first ABI name contains x86, the TBS
                                                // reader is skipped. pdf files go to PDFView, and
                                                // txt and every other type go to openFile, which
                                                // hands them to an external app by MIME type.
                                                if (DeviceUtil.getDeviceABIS()[0].indexOf("x86") != -1) {
                                                    Log.d(TAG, "run: x86666666");
                                                    if (finalPreviewUrl != "") {
                                                        Log.d(TAG, "run: x86666666 123");
                                                        if (fileType.equalsIgnoreCase("txt")) {
                                                            openFile(file);
                                                        } else if (fileType.equalsIgnoreCase("pdf")) {
                                                            Log.d(TAG, "run: x86666666 458");
                                                            errorHandleLayout.setVisibility(View.GONE);
                                                            pdfView.setVisibility(View.VISIBLE);
                                                            // The error layout is hidden first so that it does
                                                            // not cover the PDF view.
                                                            pdfView.fromFile(new File(file.getAbsolutePath())).load();
                                                        } else {
                                                            openFile(file);
                                                        }
                                                    } else {
                                                        mCurEpubWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + resourcePreviewUrl);
                                                    }
                                                } else {
                                                    // On other devices the downloaded file opens in the
                                                    // TBS reader.
                                                    displayFile(file.getAbsolutePath());
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                Log.e("@@##", "++++111");
                                // A copy already saved under the derived name opens at once, with
                                // no progress shown.
                                displayFile(file.getAbsolutePath());
                            }
                        } else {
                            // Shown when storage permission is refused; nothing is downloaded or
                            // displayed.
                            Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
        //其他
        else {
            Log.e("@@##", "+++++++++++其他");
            // The WebView is hidden and then shown again below, so it ends up visible. The viewer
            // loads resourcePreviewUrl, or the resource URL when the preview address is empty.
            fl_preView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
            mCurEpubWebView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                mCurEpubWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + resourcePreviewUrl);
            } else {
                mCurEpubWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + previewUrl);
            }
        }
    }

    /**
     * Reads periodsCode from the arguments, shows loading and sends the first request. The
     * StateView retry button sends the same request again.
     */
    private void setView() {
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            requestResourceDetail();
        });
        requestResourceDetail();
    }


    /**
     * Progress is dismissed when the reply arrives, on every path.
     */
    private void requestResourceDetail() {
        Log.e("@@##", "+++++++++requestResourceDetail");
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodsCode);
        // Sends periodsCode under the service code string through RequestCompat. The reply is a
        // JSON string that is parsed below.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019156", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++++response" + response);
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // a nested DetailResourceResponse instead of a map.
                    Type type = new TypeToken<BaseHttpResponse<DetailResourceResponse>>() {
                    }.getType();
                    BaseHttpResponse<DetailResourceResponse> mPlaybackDetailResponse = (BaseHttpResponse<DetailResourceResponse>) GsonUtils.jsonTobean(response, type);
                    // A failed parse, a missing svcCont, success() returning false or null data
                    // all count as empty. The empty view is shown and no resource is displayed.
                    if (mPlaybackDetailResponse == null || mPlaybackDetailResponse.getSvcCont() == null
                            || !mPlaybackDetailResponse.getSvcCont().success() || mPlaybackDetailResponse.getSvcCont().getData() == null) {
                        dismissProgress();
                        stateView.showEmpty();
                        return;
                    }
                    dismissProgress();
                    stateView.showContent();
                    // Stored before initWebView runs so that later taps in operateClick can use
                    // it.
                    resourceDetailObj = mPlaybackDetailResponse.getSvcCont().getData();
                    initWebView(resourceDetailObj);
                }, throwable -> {
                    // A failed request shows the retry view, whose button calls this method again.
                    dismissProgress();
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        // The player must be released before unbind, because unbind sets videoView to null.
        videoView.getCurrentPlayer().release();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Handles taps on the operate row by the extension of the resource URL. Images open full
     * screen in PadBigPictureActivity with a one-item list, and video and audio start in the
     * inline player and hide the row. Documents download and display much as in initWebView, zip,
     * rar and apk files are only downloaded, and any other type shows a toast.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        if (resourceDetailObj == null || resourceDetailObj.getResourceUrl() == null || "".equals(resourceDetailObj.getResourceUrl()))
            return;
        if (resourceDetailObj == null || TextUtils.isEmpty(resourceDetailObj.getResourceUrl()) || resourceDetailObj.getResourceUrl().length() <= 0)
            return;
        final String url = resourceDetailObj.getResourceUrl();
        // This class's getFileType returns the text after the last dot, for example "mp4" for
        // "x/y.mp4", and an empty string when there is no dot.
        String fileType = getFileType(url);
        if (fileType.equalsIgnoreCase("jpg")||fileType.equalsIgnoreCase("png")||fileType.equalsIgnoreCase("jpeg")||fileType.equalsIgnoreCase("bmp")){
            ArrayList<String>list=new ArrayList();
            list.add(url);
            PadBigPictureActivity.start(getActivity(),url,list);
            return;
        }

        //视频
        if (fileType.equalsIgnoreCase("mp4")||fileType.equalsIgnoreCase("flv")||fileType.equalsIgnoreCase("mpeg")||fileType.equalsIgnoreCase("wmv")||fileType.equalsIgnoreCase("mpg")||fileType.equalsIgnoreCase("avi")){
            // Once playback starts here, the row and the image are hidden, and only the player
            // frame stays visible.
            rlOperate.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(url, true, null, null, "");
            //隐藏标题
            videoView.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            videoView.getCurrentPlayer().startPlayLogic();
            return;
        }
        //音频
        if (fileType.equalsIgnoreCase("mp3")||fileType.equalsIgnoreCase("wav")||fileType.equalsIgnoreCase("wma")){
            rlOperate.setVisibility(View.GONE);
            this.img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(url, true, null, null, "");
            //隐藏标题
            videoView.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            videoView.getCurrentPlayer().startPlayLogic();
            return;
        }
        //文档
        if (fileType.equalsIgnoreCase("doc") ||
                fileType.equalsIgnoreCase("docx") ||
                fileType.equalsIgnoreCase("ppt") ||
                fileType.equalsIgnoreCase("pptx") ||
                fileType.equalsIgnoreCase("xls") ||
                fileType.equalsIgnoreCase("xlsx") ||
                fileType.equalsIgnoreCase("pdf") ||
                fileType.equalsIgnoreCase("txt")) {  //文档
            mCurEpubWebView.setVisibility(View.VISIBLE);
            rootViewParent.setVisibility(View.VISIBLE);
            RxPermissions.getInstance(getActivity()).requestEach("android.permission.READ_EXTERNAL_STORAGE")
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // Saved to the field so that the download callback can read it later.
                            resourceUrl = url;
                            File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                            if (!file.exists()) {
                                DownloadDocService.start(getActivity(), url, false, true, new DownloadComplateInterface() {
                                    @Override
                                    public void isOK(File file) {
                                        dismissProgress();
                                        Activity activity = getActivity();
                                        if (activity != null) activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On x86 this differs from initWebView. txt loads
                                                // the remote URL straight into the WebView, and
                                                // types other than pdf load the online viewer with
                                                // the resource URL instead of using openFile.
                                                if (DeviceUtil.getDeviceABIS()[0].indexOf("x86") != -1) {
                                                    if (resourceUrl != "") {
                                                        if (fileType.equalsIgnoreCase("txt")) {
                                                            mCurEpubWebView.setVisibility(View.VISIBLE);
                                                            mCurEpubWebView.loadUrl(resourceUrl);
                                                        } else if (fileType.equalsIgnoreCase("pdf")) {
                                                            errorHandleLayout.setVisibility(View.GONE);
                                                            pdfView.setVisibility(View.VISIBLE);
                                                            pdfView.fromFile(new File(file.getAbsolutePath())).load();
                                                        } else {
                                                            mCurEpubWebView.setVisibility(View.VISIBLE);
                                                            mCurEpubWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + resourceUrl);
                                                        }
                                                    }
                                                } else {
                                                    displayFile(file.getAbsolutePath());
                                                }
                                            }
                                        });
                                    }
                                });
                                // The progress is shown only after the download has started. As in
                                // initWebView, a cached file is shown directly.
                                showProgress("资源下载中，请稍后……");
                            } else {
                                // A cached copy goes directly to the TBS reader on every device,
                                // with no x86 check.
                                displayFile(file.getAbsolutePath());
                            }
                        } else {
                            Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
        //压缩包与apk
        else if (fileType.equalsIgnoreCase("zip") || fileType.equalsIgnoreCase("rar") || fileType.equalsIgnoreCase("apk")) {
            // Uses the same permission request and URL-to-file naming as the document branch, but
            // never opens the file.
            RxPermissions.getInstance(getActivity()).requestEach("android.permission.READ_EXTERNAL_STORAGE")
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            File file = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));
                            if (!file.exists()) {
                                // The completion callback only dismisses the progress; the
                                // download then goes on as without one. Repeat taps after the file
                                // exists only report its saved path.
                                DownloadDocService.start(getActivity(), url, false, true, new DownloadComplateInterface() {
                                    @Override
                                    public void isOK(File file) {
                                        dismissProgress();
                                    }
                                }, false);
                                showProgress("资源下载中，请稍后……");
                            } else {
                                Toast.makeText(getActivity(), "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Every extension not listed above ends here, including the empty one that getFileType
            // returns for a URL without a dot.
            showToast("该格式不支持预览");
        }

    }

    /**
     * Maps the file's extension to one of the eight intent builders below, each of which launches
     * an external viewer. A null file shows a toast, and any other extension does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(getActivity(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            String fileType = getFileType(file.getAbsolutePath());
            if (fileType.equalsIgnoreCase("doc")) {
                getWordFileIntent(file);
            } else if (fileType.equalsIgnoreCase("docx")) {
                getDocxFileIntent(file);
            } else if (fileType.equalsIgnoreCase("pdf")) {
                getPdfFileIntent(file);
            } else if (fileType.equalsIgnoreCase("ppt")) {
                getPptFileIntent(file);
            } else if (fileType.equalsIgnoreCase("pptx")) {
                getPptxFileIntent(file);
            } else if (fileType.equalsIgnoreCase("xls")) {
                getExcelFileIntent(file);
            } else if (fileType.equalsIgnoreCase("xlsx")) {
                getXlsxFileIntent(file);
            } else if (fileType.equalsIgnoreCase("txt")) {
                getTextFileIntent(file);
            }
        }
    }

    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared in the manifest whose paths cover the download directory, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //得到该文件的MIME类型(text/plain)
        String type = "text/plain";
        intent.setDataAndType(uri, type);
        //跳转
        isIntentAvailable(intent);
    }

    /**
     * Same pattern as getTextFileIntent, using the Word .docx MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");//(String action, Uri uri)
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    /**
     * Same pattern, using the legacy .doc Word MIME type.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");//(String action, Uri uri)
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = "application/msword";
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }


    /**
     * 获得Excel文档intent
     *
     * @param file
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置intent的data和Type属性。
        String type = "application/vnd.ms-excel";
        intent.setDataAndType(uri, type);
        //跳转
        isIntentAvailable(intent);
    }

    /**
     * 获得xlsx文档intent
     *
     * @param file
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置intent的data和Type属性。
        String type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";//.xlsx类型
        intent.setDataAndType(uri, type);
        //跳转
        isIntentAvailable(intent);
    }

    /**
     * 获得PPT文档intent
     *
     * @param file
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置intent的data和Type属性。
        String type = "application/vnd.ms-powerpoint";
        intent.setDataAndType(uri, type);
        //跳转
        isIntentAvailable(intent);
    }

    /**
     * 获得PPTX文档intent
     *
     * @param file
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置intent的data和Type属性。
        String type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        intent.setDataAndType(uri, type);
        //跳转
        isIntentAvailable(intent);
    }

    /**
     * 获得PDF文档intent
     *
     * @param file
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置intent的data和Type属性。
        String type = "application/pdf";
        intent.setDataAndType(uri, type);
        //跳转
        isIntentAvailable(intent);
    }


    /**
     * Starts the intent only when queryIntentActivities finds at least one activity to handle it,
     * so startActivity never runs without a handler. Otherwise a toast asks the user to install an
     * office app.
     */
    private void isIntentAvailable(Intent intent) {
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the text after the last dot, or an empty string for null, empty or dotless input.
     * Any dot counts, even one before a slash, so "a.b/c" gives "b/c".
     */
    private String getFileType(String paramString) {
        String str = "";
        if (!TextUtils.isEmpty(paramString)) {
            int i = paramString.lastIndexOf('.');
            if (i <= -1) {

            } else
                str = paramString.substring(i + 1);
        }
        return str;
    }


    /**
     * Stops the TBS reader after the base teardown. The null check covers a fragment whose view
     * was never created, because the reader is made only in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }


}
