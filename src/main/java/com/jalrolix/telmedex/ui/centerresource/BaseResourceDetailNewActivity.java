/*
 * Shows one resource's details fetched from the server, and opens, plays or downloads the resource
 * when the operate row is tapped. onCreate binds the views, reads the extras written by start,
 * prepares the video player, registers a download receiver and sends the detail request. A
 * successful response fills resourcesDetail, and initData writes its fields to the labels, falling
 * back to the passed ResourcesObj for some of them. operateClick branches on the preview URL's
 * suffix: images open in BigPictureActivity, audio and video play in the embedded player, and
 * documents or archives are downloaded through DownloadDocService unless a local copy exists. The
 * service's broadcast reaches DownLoadBroadCast, which accepts only files under downloadDir and
 * then opens the document or reports where an archive was saved.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.Manifest;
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
import android.support.v7.widget.Toolbar;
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
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.drararo.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseResourceDetailNewActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate and nulled by unbind in
     * onDestroy, so these views are usable only between those two calls.
     */
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays hidden until operateClick chooses a media preview; the lifecycle methods pause, resume
     * and release its current player.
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
    @Bind(R.id.tv_res_name)
    TextView tvResName;
    @Bind(R.id.tv_cls_name)
    TextView tvClsName;
    @Bind(R.id.tv_sub_name)
    TextView tvSubName;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.tv_kind_name)
    TextView tvKindName;
    @Bind(R.id.tv_s_level)
    TextView tvSLevel;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_chapt_names)
    TextView tvChaptNames;



    /**
     * Created and registered in setUpView and unregistered in onDestroy; the null check there
     * covers an onCreate that failed before setUpView ran.
     */
    private DownLoadBroadCast receiver;
    /**
     * Switches between the loading, content and retry states around each detail request.
     */
    private StateView stateView;
    /**
     * resourceId and sourceType come from the intent and are sent unchanged as the request
     * parameters; either is null when its extra is absent.
     */
    private String resourceId;
    private String sourceType;
    /**
     * Null until a successful response arrives, and operateClick checks it first, so a tap before
     * loading finishes does nothing.
     */
    private BaseResourcesDetail resourcesDetail;
    /**
     * Optional item passed by the caller; initData uses it only to override or fill in the stage,
     * class and subject names.
     */
    private ResourcesObj resourcesObj;
    /**
     * Parent folder of the file most recently sent for download. It stays null until the first
     * download starts, so DownLoadBroadCast rejects every file before then and any file outside
     * this folder afterwards.
     */
    private File downloadDir;

    /**
     * The extra keys must match the ones read in getExtrasData; resourcesObj is read back with
     * getParcelableExtra, so it travels as a Parcelable.
     */
    public static void start(Context context, ResourcesObj resourcesObj, String resourceId, String sourceType) {
        Intent intent = new Intent(context, BaseResourceDetailNewActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    /**
     * Order matters here: the views must be bound before setupToolbar and the player builder use
     * them, and stateView must exist before reqData calls showLoading.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_new_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getExtrasData();
        // Applies the player options once with an empty URL and title; the real media URL is only
        // supplied by setUpLazy when a media preview is tapped.
        new GSYVideoOptionBuilder()
                .setUrl("")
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
        setUpView();
        // Retry runs the whole request again, including showLoading, so a failed load can be
        // repeated any number of times.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        reqData();
    }

    /**
     * A missing extra leaves its field null; nothing here rejects that, and reqData sends the null
     * values as they are.
     */
    private void getExtrasData() {
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra("resourceId");
            sourceType = getIntent().getStringExtra("sourceType");
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
        }
    }

    /**
     * Builds the two request parameters, shows loading, and switches stateView to content or retry
     * depending on the outcome; only a success flag in svcCont replaces resourcesDetail and
     * refreshes the labels.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("sourceType", sourceType);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019016", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // The anonymous TypeToken subclass keeps the full generic type,
                                   // so Gson builds an ApiResponse whose data is a
                                   // BaseResourcesDetailResponse rather than a plain map.
                                   ApiResponse<BaseResourcesDetailResponse> response = new Gson().fromJson(
                                           s, new TypeToken<ApiResponse<BaseResourcesDetailResponse>>() {
                                           }.getType());
                                   if (response.getSvcCont().success()) {
                                       stateView.showContent();
                                       resourcesDetail = response.getSvcCont().getData();
                                       initData();
                                   } else {
                                       stateView.showRetry();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // In RxJava 2 an exception thrown inside the success consumer,
                                // such as malformed JSON or a null svcCont, is routed here as
                                // well, so those cases also end in the retry view.
                                stateView.showRetry();
                            }
                        });
        addSubscription(disposable);
    }

    /**
     * Does nothing unless the response carried resourceInfo, and in that case every label keeps
     * the text it already had.
     */
    private void initData() {
        if (resourcesDetail != null && resourcesDetail.getResourceInfo() != null) {
            tvResName.setText(resourcesDetail.getResourceInfo().getResourceName());
            // For the stage part, the server's section name wins and resourcesObj's stage name is
            // used only when the section name is empty.
            String stageName = "";
            if (!TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSectionName())) {
                stageName = resourcesDetail.getResourceInfo().getSectionName();
            } else if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
                stageName = resourcesObj.getStageName();
            }
            // For the class part the priority is reversed: resourcesObj's class name comes first,
            // and the server's grade name is used only when that is empty.
            String clsName = "";
            if (resourcesObj != null && !TextUtils.isEmpty(resourcesObj.getClsName())) {
                clsName = resourcesObj.getClsName();
            } else if (resourcesDetail.getResourceInfo().getGradeName() != null && !"".equals(resourcesDetail.getResourceInfo().getGradeName())) {
                clsName = resourcesDetail.getResourceInfo().getGradeName();
            }
            // The two parts are joined with no separator; for example, section empty, stage
            // "Primary", class empty and grade "Grade 3" shows "PrimaryGrade 3", and with all four
            // empty the label is blank.
            tvClsName.setText(stageName + clsName);
            // When the server subject is empty this falls back to resourcesObj, if one was passed.
            tvSubName.setText(TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSubjectName()) && resourcesObj != null ? resourcesObj.getSubName() : resourcesDetail.getResourceInfo().getSubjectName());
            // The type label is set only for a non-empty resourceURL; otherwise it keeps its
            // previous text.
            if (resourcesDetail.getResourceInfo().getResourceURL() != null && resourcesDetail.getResourceInfo().getResourceURL().length() > 0) {
                tvTypeName.setText(FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL()));
            }
            tvKindName.setText(resourcesDetail.getResourceInfo().getClassifyName());
            // Both null and the literal text "null" leave the level label unchanged.
            if (resourcesDetail.getResourceInfo().getStudyLevel() != null && !"null".equals(resourcesDetail.getResourceInfo().getStudyLevel())) {
                tvSLevel.setText(resourcesDetail.getResourceInfo().getStudyLevel());
            }

            // Builds two parallel lists separated by "、" and removes the single trailing separator
            // with deleteCharAt. For example, units (A, a1) and (B, b1) give "A、B" and "a1、b1".
            // The size check ensures the buffers are never empty when a character is deleted, and
            // a null name is appended as the text null.
            if (resourcesDetail.getUnitInfo() != null && resourcesDetail.getUnitInfo().size() > 0) {
                StringBuffer sb = new StringBuffer();
                StringBuffer leafNames = new StringBuffer();
                for (BaseResourcesDetail.UnitInfoBean unitInfoBean : resourcesDetail.getUnitInfo()) {
                    sb.append(unitInfoBean.getAttributeName()).append("、");
                    leafNames.append(unitInfoBean.getLeafName()).append("、");
                }
                sb.deleteCharAt(sb.length() - 1);
                leafNames.deleteCharAt(leafNames.length() - 1);
                tvBookName.setText(sb.toString());
                tvChaptNames.setText(leafNames.toString());
            }


            if (resourcesDetail.getKnowledgePointInfo() != null && resourcesDetail.getKnowledgePointInfo().size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (BaseResourcesDetail.KnowledgePointInfoBean s : resourcesDetail.getKnowledgePointInfo()) {
                    sb.append(s.getEduName()).append("、");
                }
                sb.deleteCharAt(sb.length() - 1);
            }

            // The icon and label are chosen from resourceURL's type, compared without a leading
            // dot, while operateClick picks its action from previewURL's dotted suffix. Video and
            // audio get the play pair; every other type, including unknown ones, gets the download
            // pair.
            String fileType = FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL());
            if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("pdf".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            }
        }
    }

    /**
     * Keeps DownLoadBroadCast registered for this action for the whole life of the activity;
     * onDestroy undoes the registration.
     */
    private void setUpView() {
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);
    }

    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        if (resourcesDetail != null && resourcesDetail.getResourceInfo() != null && resourcesDetail.getResourceInfo().getPreviewURL() != null && !"".equals(resourcesDetail.getResourceInfo().getPreviewURL())) {
            if (resourcesDetail != null&&!TextUtils.isEmpty(resourcesDetail.getResourceInfo().getPreviewURL())&&resourcesDetail.getResourceInfo().getPreviewURL().length() > 0) {
                String data = resourcesDetail.getResourceInfo().getPreviewURL();
                String type = getFileType(resourcesDetail.getResourceInfo().getPreviewURL());
                if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {
                    // The single URL is passed both as the image to show and as a one-item list.
                    ArrayList<String> img = new ArrayList<String>();
                    img.add(data);
                    BigPictureActivity.start(this, data, img);
                } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg")
                        || type.equalsIgnoreCase(".avi") || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav") || type.equalsIgnoreCase(".wma")) {
                    // Hides the operate row and cover image so the player takes their place;
                    // nothing here makes the row visible again, so it cannot be tapped a second
                    // time in this activity instance.
                    rlOperate.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // Sets the URL on the player and hides its title and back button;
                    // startPlayLogic on the current player then begins playback.
                    videoView.setUpLazy(data, true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    //设置全屏按键功能
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoView.startWindowFullscreen(BaseResourceDetailNewActivity.this, false, true);
                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx") || type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")
                        || type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".xlsx")) {
                    // requestEach emits one Permission for each requested permission, here only
                    // READ_EXTERNAL_STORAGE, and the branch runs again on each emission.
                    RxPermissions.getInstance(this)
                            .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                            .subscribe(permission1 -> {
                                if (permission1.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                                    // type already starts with a dot, so it is compared with the
                                    // dotted suffix of the name and appended as is when they differ.
                                    if (!getFileType(file.getAbsolutePath()).equals(type)) {
                                        // When the suffixes differ, whatever sits at the
                                        // unsuffixed path is removed before the suffixed path is
                                        // tried.
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    // A file that already exists at the final path is treated as a
                                    // finished download and opened straight away, with no new
                                    // request.
                                    if (!file.exists()) {
                                        // downloadDir must be set before the service starts, so
                                        // that the broadcast for this download passes
                                        // isInDownloadDir.
                                        downloadDir = file.getParentFile();
                                        DownloadDocService.start(this, data, false, type);
                                        // This progress display is dismissed by the next broadcast
                                        // DownLoadBroadCast receives, whichever file it carries.
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }
                                } else {
                                    Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    RxPermissions.getInstance(this)
                            .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                            .subscribe(permission1 -> {
                                if (permission1.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                                    if (!getFileType(file.getAbsolutePath()).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        downloadDir = file.getParentFile();
                                        DownloadDocService.start(this, data, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        Toast.makeText(this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    showToast("该格式不支持预览");
                }
            }
        }
    }


    /**
     * dismissProgress runs before the file check, so any broadcast with this action ends the
     * progress display, even when its file is missing or rejected.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                if (!isInDownloadDir(file)) {
                    return;
                }
                // Archives are only reported; everything else goes to openFile, which silently
                // ignores suffixes it has no viewer for.
                String type = getFileType(file.getAbsolutePath());
                if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    Toast.makeText(BaseResourceDetailNewActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks before the prefix test. The appended
     * separator stops a sibling such as "/d/docs2/f" from matching the folder "/d/docs". An
     * IOException counts as outside.
     */
    private boolean isInDownloadDir(File file) {
        if (file == null || downloadDir == null) {
            return false;
        }
        try {
            String dir = downloadDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dir);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null file produces the cannot-download toast. A file with a suffix outside the eight
     * listed (for example ".zip") does nothing; matching ignores case.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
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

    public void getTextFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        // The read grant lets the receiving app open the content Uri; without it the viewer cannot
        // read the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    public void getDocxFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    public void getWordFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/msword";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    public void getExcelFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The .xls branch uses the legacy Excel MIME type, while getXlsxFileIntent uses the Office
        // Open XML spreadsheet type, so a viewer must accept the matching one to be offered.
        String type = "application/vnd.ms-excel";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    public void getXlsxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    public void getPptFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.ms-powerpoint";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    public void getPptxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    private void getPdfFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/pdf";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        isIntentAvailable(intent);
    }

    /**
     * Checks and launches in one step: the intent is started only when at least one activity
     * resolves it, otherwise the install-office toast shows, which avoids
     * ActivityNotFoundException when no viewer is installed.
     */
    private void isIntentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        int size = list.size();
        if (size > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included, or "" for null, empty or
     * dotless input. The search covers the whole path, so "/sdcard/a.b/report" gives ".b/report".
     */
    private String getFileType(String paramString) {
        String str = "";
        if (!TextUtils.isEmpty(paramString)) {
            int i = paramString.lastIndexOf('.');
            if (i > -1) {
                str = paramString.substring(i);
            }
        }
        return str;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume act on getCurrentPlayer, the same player that operateClick starts.
        videoView.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.getCurrentPlayer().onVideoResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The player is released before views are unbound; the receiver is unregistered once, only if
     * setUpView ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.getCurrentPlayer().release();
        }
        ButterKnife.unbind(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
