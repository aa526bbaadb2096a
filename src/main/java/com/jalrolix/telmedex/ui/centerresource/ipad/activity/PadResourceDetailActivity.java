/*
 * Shows the details of one resource in a tablet layout and lets the user preview, play or download
 * its file. start packs the resource object, id and source type into the Intent. onCreate binds
 * views, reads those extras, configures the video player, registers the download receiver and then
 * requests the detail; on success the request stores resourcesDetail and fills the labels in
 * initData. A tap on the operate area branches on the preview URL's extension: images open a
 * picture viewer, audio and video play inline, and documents or archives are downloaded through
 * DownloadDocService unless they are already on disk. When the download broadcast arrives,
 * DownLoadBroadCast hides the progress and either opens the file with a type-specific viewer
 * intent or reports where it was saved.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.entity.ResourcesObj;
import com.library.model.response.BaseResourcesDetail;
import com.library.model.response.BaseResourcesDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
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

/**
 * ipad资源中心详情
 */
public class PadResourceDetailActivity extends BaseActivity {

    /**
     * Loading, content and retry overlay injected in onCreate; reqData switches it between those
     * states.
     */
    private StateView stateView;
    /**
     * Bound fields are package-private so the generated ViewBinder can assign them directly; they
     * are valid only between bind in onCreate and unbind in onDestroy.
     */
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.img)
    ImageView img;
    /**
     * Copied from the Intent extras in getExtrasData and sent as request parameters in reqData; it
     * stays null when the launcher passed no such extra.
     */
    private String resourceId;
    private String sourceType;
    /**
     * Null until the detail request succeeds; operateClick checks it for null, so a tap before the
     * data arrives does nothing.
     */
    private BaseResourcesDetail resourcesDetail;
    /**
     * Summary passed in by the launching screen; initData uses it as a fallback for the stage,
     * class and subject names.
     */
    private ResourcesObj resourcesObj;
    @Bind(R.id.txt_share)
    TextView tvResName;
    @Bind(R.id.txt_cb)
    TextView tvClsName;
    @Bind(R.id.txt_scsj)
    TextView tvSubName;
    @Bind(R.id.txt_zj)
    TextView tvTypeName;
    @Bind(R.id.txt_yyfl)
    TextView tvKindName;
    @Bind(R.id.txt_jyxx)
    TextView tvSLevel;
    @Bind(R.id.txt_xxsp)
    TextView tvBookName;
    @Bind(R.id.txt_jj_content)
    TextView tvChaptNames;

    /**
     * The extra keys written here must match the ones getExtrasData reads back; resourcesObj
     * travels as a Parcelable.
     */
    public static void start(Context context, ResourcesObj resourcesObj, String resourceId, String sourceType) {
        Intent intent = new Intent(context, PadResourceDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_detail_pad);
        // Binding has to follow setContentView so the ids resolve in the inflated layout, and must
        // come before videoView is configured below.
        ButterKnife.bind(this);
        initHead();
        initView();
        // Must run before reqData, which sends resourceId and sourceType as request parameters.
        getExtrasData();
        //使用 GSYVideoOptionBuilder
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The player is built with an empty URL; the real source is only set later by setUpLazy in
        // operateClick, once a media file is tapped.
        gsyVideoOption.setUrl("")
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1).build(videoView);
        // The state view is injected before reqData because reqData calls showLoading right away.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        // The receiver is registered before any download can start, so a completion broadcast is
        // not missed; onDestroy unregisters it.
        setUpView();
        reqData();

    }

    private void initView() {
        titletext.setText("资源详情");

    }

    private void getExtrasData() {
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra("resourceId");
            sourceType = getIntent().getStringExtra("sourceType");
            // Missing extras leave these fields null.
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
        }
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("sourceType", sourceType);

        // Sends the two parameters under the service code FUNCM2019016. The resulting disposable
        // is handed to addSubscription in BaseActivity.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019016", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // The anonymous TypeToken subclass captures the full generic type, so Gson
                        // can build the nested ApiResponse<BaseResourcesDetailResponse> rather
                        // than plain maps.
                        Type type = new TypeToken<ApiResponse<BaseResourcesDetailResponse>>() {
                        }.getType();
                        ApiResponse<BaseResourcesDetailResponse> response = new Gson().fromJson(string, type);
                        // A service-level failure here, or a network or parse error in the error
                        // consumer below, both end in showRetry; only success stores the detail
                        // and fills the labels.
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            resourcesDetail = response.getSvcCont().getData();

                            initData();
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Does nothing when the detail or its resourceInfo is null, so the labels keep their layout
     * text.
     */
    private void initData() {
        if (resourcesDetail != null && resourcesDetail.getResourceInfo() != null) {
            //资源名称
            tvResName.setText(resourcesDetail.getResourceInfo().getResourceName());

            //学段
            String stageName = "";
            // Stage prefers the server's section name and falls back to the launcher's stage name;
            // either source may be missing, leaving "".
            if (!TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSectionName())) {
                stageName = resourcesDetail.getResourceInfo().getSectionName();
            } else if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
                stageName = resourcesObj.getStageName();
            }
            //班级
            String clsName = "";
            // Class works the other way round: the launcher's class name wins, and the server's
            // grade name is only the fallback.
            if (resourcesObj != null && !TextUtils.isEmpty(resourcesObj.getClsName())) {
                clsName = resourcesObj.getClsName();
            } else if (resourcesDetail.getResourceInfo().getGradeName() != null && !"".equals(resourcesDetail.getResourceInfo().getGradeName())) {
                clsName = resourcesDetail.getResourceInfo().getGradeName();
            }
            // The two parts are joined with no separator, e.g. stage "A" and class "B" give "AB",
            // and two empty parts give an empty label.
            tvClsName.setText(stageName + clsName);

            //学科
            tvSubName.setText(TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSubjectName()) ? resourcesObj.getSubName() : resourcesDetail.getResourceInfo().getSubjectName());
            //资源类型
            if (resourcesDetail.getResourceInfo().getResourceURL() != null && resourcesDetail.getResourceInfo().getResourceURL().length() > 0) {
                // The type label is only set for a non-empty resource URL; otherwise it keeps its
                // layout text.
                tvTypeName.setText(FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL()));
            }
            //应用分类
            tvKindName.setText(resourcesDetail.getResourceInfo().getClassifyName());

            //教学要求
            if (resourcesDetail.getResourceInfo().getStudyLevel() != null && !"null".equals(resourcesDetail.getResourceInfo().getStudyLevel())) {
                // Reached only when the study level is neither null nor the literal text "null",
                // which is treated like a missing value.
                tvSLevel.setText(resourcesDetail.getResourceInfo().getStudyLevel());
            }

            if (resourcesDetail.getUnitInfo() != null && resourcesDetail.getUnitInfo().size() > 0) {
                StringBuffer bookName = new StringBuffer();
                StringBuffer chapterName = new StringBuffer();
                // Each unit adds its attribute name to the book list and its leaf name to the
                // chapter list, each followed by 、. The size check above guarantees at least one
                // entry, so each buffer ends with a separator to trim.
                for (BaseResourcesDetail.UnitInfoBean unitInfoBean : resourcesDetail.getUnitInfo()) {
                    bookName.append(unitInfoBean.getAttributeName()).append("、");
                    chapterName.append(unitInfoBean.getLeafName()).append("、");
                }
                // Drops the trailing 、, e.g. units (A, x) and (B, y) give "A、B" and "x、y".
                bookName.deleteCharAt(bookName.length() - 1);
                chapterName.deleteCharAt(chapterName.length() - 1);
                tvBookName.setText(bookName.toString());
                tvChaptNames.setText(chapterName.toString());
            }

            if (resourcesDetail.getKnowledgePointInfo() != null && resourcesDetail.getKnowledgePointInfo().size() > 0) {
                StringBuffer eduName = new StringBuffer();
                for (BaseResourcesDetail.KnowledgePointInfoBean knowledgePoint : resourcesDetail.getKnowledgePointInfo()) {
                    eduName.append(knowledgePoint.getEduName()).append("、");
                }
                eduName.deleteCharAt(eduName.length() - 1);
            }

            // This type comes from FileUtils.getFileType on the resource URL and is compared
            // without a leading dot. operateClick instead uses this class's getFileType on the
            // preview URL, which keeps the dot, so the label and the action can be based on
            // different URLs.
            String resType = FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL());

            // Images, documents and any other type show the download icon with 点击预览; audio and
            // video show the video icon with 点击播放.
            if ("jpg".equalsIgnoreCase(resType) || "png".equalsIgnoreCase(resType)
                    || "jpeg".equalsIgnoreCase(resType) || "bmp".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("mp4".equalsIgnoreCase(resType) || "flv".equalsIgnoreCase(resType)
                    || "mpeg".equalsIgnoreCase(resType) || "wmv".equalsIgnoreCase(resType) || "mpg".equalsIgnoreCase(resType) || "avi".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("mp3".equalsIgnoreCase(resType) || "wav".equalsIgnoreCase(resType) || "wma".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("doc".equalsIgnoreCase(resType) || "docx".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("ppt".equalsIgnoreCase(resType) || "pptx".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("xls".equalsIgnoreCase(resType) || "xlsx".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("pdf".equalsIgnoreCase(resType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            }

        }
    }

    /**
     * The filter matches a single action string; the download completion broadcast must use that
     * same action to reach DownLoadBroadCast. The receiver is kept in a field so onDestroy can
     * unregister it.
     */
    private void setUpView() {
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        //注册Broadcast Receiver
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Does nothing until the detail has loaded with a non-empty preview URL.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        if (resourcesDetail != null && resourcesDetail.getResourceInfo() != null && resourcesDetail.getResourceInfo().getPreviewURL() != null && !"".equals(resourcesDetail.getResourceInfo().getPreviewURL())) {
            if (resourcesDetail != null && !TextUtils.isEmpty(resourcesDetail.getResourceInfo().getPreviewURL()) && resourcesDetail.getResourceInfo().getPreviewURL().length() > 0) {
                final String path = resourcesDetail.getResourceInfo().getPreviewURL();
                //获取文件类型
                final String type = getFileType(resourcesDetail.getResourceInfo().getPreviewURL());
                if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {
                    //图片
                    List<String> imgList = new ArrayList<>();
                    imgList.add(path);
                    // The viewer gets the path together with a one-item list holding that same
                    // path.
                    BigPictureActivity.start(this, path, (ArrayList<String>) imgList);

                } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg")
                        || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi")
                        || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav") || type.equalsIgnoreCase(".wma")) {
                    // Media plays inline: the operate area and image are hidden and the player is
                    // shown. setUpLazy then assigns the URL, and startPlayLogic begins playback.
                    rlOperate.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(path, true, null, null, "");

                    //隐藏title
                    videoView.getTitleTextView().setVisibility(View.GONE);

                    //设置返回键
                    videoView.getBackButton().setVisibility(View.GONE);

                    //设置全屏按键功能
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoView.startWindowFullscreen(PadResourceDetailActivity.this, false, true);
                        }
                    });

                    videoView.getCurrentPlayer().startPlayLogic();
                } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx")) {
                    // Each file branch first asks for storage read permission, and the subscriber
                    // runs with the result for that one permission.
                    RxPermissions.getInstance(PadResourceDetailActivity.this)
                            .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    // The local name is the whole preview URL with every / turned
                                    // into _, so a repeat tap for the same URL asks FileUtils for
                                    // the same name and can find the earlier download.
                                    File file = FileUtils.createDownloaderSelfLearningFile(path.replace("/", "_"));
                                    //判断文件类型
                                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                    // When that text with a leading dot differs from type, the
                                    // file is deleted and the path is rebuilt with type appended.
                                    if (!("." + fileName).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    // A missing file starts DownloadDocService with the URL and
                                    // dotted type and shows the progress dialog; the receiver
                                    // dismisses it and opens the result later. An existing file
                                    // opens at once.
                                    if (!file.exists()) {
                                        DownloadDocService.start(this, path, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }

                                } else {
                                    Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });

                } else if (type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx")) {
                    RxPermissions.getInstance(PadResourceDetailActivity.this)
                            .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    // Same download-or-open flow as the Word branch, for slide
                                    // files.
                                    File file = FileUtils.createDownloaderSelfLearningFile(path.replace("/", "_"));
                                    //判断文件类型
                                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                    if (!("." + fileName).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        DownloadDocService.start(this, path, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }

                                } else {
                                    Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")) {
                    RxPermissions.getInstance(PadResourceDetailActivity.this)
                            .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(path.replace("/", "_"));
                                    //判断文件类型
                                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                    if (!("." + fileName).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        DownloadDocService.start(this, path, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }
                                } else {
                                    Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    RxPermissions.getInstance(PadResourceDetailActivity.this)
                            .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(path.replace("/", "_"));
                                    //判断文件类型
                                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                    if (!("." + fileName).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        DownloadDocService.start(this, path, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        // Archives and packages are never opened, only reported by
                                        // path; the receiver does the same after a fresh download.
                                        Toast.makeText(this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Any extension not listed above, including an empty type, ends here.
                    showToast("该格式不支持预览");
                }
            }
        }
    }

    /**
     * Picks the viewer helper by the dotted extension of the file's path, ignoring case; an
     * extension with no helper, such as .zip, does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            //获取文件类型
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
    }

    /**
     * 打开txt文件文档
     */
    public void getTextFileIntent(File param) {
        // Builds a VIEW intent for a plain-text file and starts it only if some app can handle it.
        // NEW_TASK is added because the same intent shape is used for each file viewer.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        // Lets the receiving app read the content Uri for this intent; without it the viewer
        // cannot open a FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * 打开word文件docx文档
     */
    public void getDocxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The MIME type decides which installed apps isIntentAvailable finds; this one targets
        // .docx.
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * 打开word文件doc文档
     */
    public void getWordFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Targets the older binary .doc format.
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * 打开excel文件xls文档
     */
    public void getExcelFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Targets the older binary .xls format; openFile reaches it only for a file that already
        // ends in .xls.
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * 打开excel文件xlsx文档
     */
    public void getXlsxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Targets .xlsx spreadsheets.
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * 打开ppt文件ppt文档
     */
    public void getPptFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Targets the older binary .ppt format.
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * 打开pptx文件pptx文档
     */
    public void getPptxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Targets .pptx presentations.
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }


    /**
     * 打开pdf文件pdf
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //版本在7.0以上是不能直接通过uri访问的
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Same Uri and permission setup as the other helpers, with the PDF MIME type.
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * 判断是否有能打开该文档的应用，没有则提示安装
     *
     * @param intent 打开相应文档的intent
     */
    private void isIntentAvailable(Intent intent) {
        // Queries for matching activities first, so startActivity is only called when one exists;
        // this avoids ActivityNotFoundException and shows a hint toast instead.
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);//queryIntentActivities(Intent intent, int flags) 查询匹配指定的Intent组件的Activity集合
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取文件类型（含"."的后缀）
     */
    private String getFileType(String filePath) {
        // For example, "/a/b.c.pdf" gives ".pdf"; a null or empty path, or one without any dot,
        // gives "".
        String type = "";
        if (!TextUtils.isEmpty(filePath)) {
            int i = filePath.lastIndexOf('.');
            if (i > -1) {
                type = filePath.substring(i);
            }
        }
        return type;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases every GSY video, nulls the bound views through the ViewBinder, and unregisters
        // the receiver from setUpView; bound fields must not be used after this.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared video manager is paused and resumed with the activity, so playback stops
        // while the screen is in the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Runs for each broadcast of the filter action and expects the downloaded File as a
     * Serializable extra under "file". The archive check matches operateClick's archive branch:
     * .zip, .rar and .apk only report the saved path, and all other types go to openFile.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                //获取文件类型
                String type = getFileType(file.getAbsolutePath());
                if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    Toast.makeText(PadResourceDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }
            }
        }
    }

    /**
     * Created and registered in setUpView; it stays null if setUpView never ran, which is why
     * onDestroy checks it.
     */
    private DownLoadBroadCast receiver;//下载广播
}
