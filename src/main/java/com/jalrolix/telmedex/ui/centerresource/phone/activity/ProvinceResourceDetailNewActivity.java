/*
 * Shows one teaching resource's details and opens its file. onCreate reads the resource ID from
 * the launch intent and sets up the video player and a state overlay; reqData then fetches the
 * detail JSON, and initData fills the labels and picks an icon from the resource's extension. A
 * tap on the operate area routes by the download URL's suffix: images go to a picture viewer,
 * audio and video play inline, and documents and archives are downloaded after a storage
 * permission request and handed to openFile, which fires a VIEW intent typed for the file. A
 * broadcast receiver, registered in setUpView and unregistered in onDestroy, also reacts to
 * finished downloads.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ProvinceResoucesDetailBean;
import com.jalrolix.telmedex.ui.centerresource.response.CenterProvinceResoucesDetailResponse;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.drararo.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教学资源详情
 */

public class ProvinceResourceDetailNewActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Made visible only in operateClick's media branch, where setUpLazy gives it the real URL;
     * onCreate configures it with an empty URL.
     */
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;

    /**
     * Tap target that triggers operateClick; it is hidden once inline media playback starts.
     */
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
    @Bind(R.id.use_count)
    TextView useCount;
    @Bind(R.id.jj_content)
    TextView jjContent;
    @Bind(R.id.tv_time_names)
    TextView tvTime;
    @Bind(R.id.tv_share)
    TextView tvShare;

    @Bind(R.id.tv_cb)
    TextView tvCb;

    /**
     * Hidden by setUpView together with tv_resouce_state, tv_chapt, tvBookName, tvChaptNames and
     * tv_knowledge.
     */
    @Bind(R.id.ll_state)
    LinearLayout ll_state;

    @Bind(R.id.tv_resouce_state)
    TextView tv_resouce_state;
    @Bind(R.id.tv_chapt)
    TextView tv_chapt;
    @Bind(R.id.tv_knowledge)
    TextView tv_knowledge;


    /**
     * Overlay that switches between the loading, content and retry states. It is created in
     * onCreate before the first reqData call, which needs it to be non-null.
     */
    private StateView stateView;

    /**
     * Read from the launch intent. It stays null when the resourceId extra is missing, and reqData
     * then puts null into the request map as resId.
     */
    private String resourceId;
    /**
     * Set by reqData on a successful reply. operateClick does nothing while it is null, so taps
     * before the load finishes are ignored.
     */
    private ProvinceResoucesDetailBean resourcesDetail;
    /**
     * Nested record that initData takes out of resourcesDetail; its extension drives both the type
     * label and the icon.
     */
    private ProvinceResoucesDetailBean.ShengSResourceBean resourcesObj;

    /**
     * The extra key written here must match the one getExtrasData reads, or resourceId arrives
     * null.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProvinceResourceDetailNewActivity.class);
        intent.putExtra("resourceId", id);
        context.startActivity(intent);
    }

    /**
     * Order matters: bind must come before setupToolbar and the player setup, since both use bound
     * views. stateView must exist before reqData calls showLoading.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_new_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        getExtrasData();

        final GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl("").setCacheWithPlay(true).setVideoTitle("")
                .setIsTouchWiget(true).setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false).setShowFullAnimation(false)
                .setNeedLockFull(true).setSeekRatio(1)
                .build(videoView);

        setUpView();

        // The retry listener reruns the same request, so a failed load can be repeated without
        // recreating the activity.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });

        reqData();
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra("resourceId");
        }
    }

    /**
     * Shows loading, then sends resId and the current user ID. The reply is parsed as an
     * ApiResponse wrapping CenterProvinceResoucesDetailResponse. A success shows the content and
     * calls initData; an unsuccessful reply or any thrown error shows the retry view.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resId", resourceId);
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019012", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // The anonymous TypeToken subclass keeps the generic arguments,
                                   // so Gson builds the nested response type rather than a plain
                                   // map.
                                   ApiResponse<CenterProvinceResoucesDetailResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterProvinceResoucesDetailResponse>>() {
                                   }.getType());
                                   if (apiResponse.getSvcCont().success()) {
                                       stateView.showContent();
                                       // initData reads resourcesDetail, so it has to run after
                                       // this assignment.
                                       resourcesDetail = apiResponse.getSvcCont().getData();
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

        // The Disposable is handed to the base class here; this is the only reference to it that
        // the class keeps.
        addSubscription(disposable);
    }

    /**
     * Type, kind and level always show the same placeholder. The summary falls back to a
     * placeholder when it is null or empty. The creation time is formatted as yyyy.MM.dd.
     */
    private void initData() {
        if (resourcesDetail != null) {
            resourcesObj = resourcesDetail.getShengSResource();
            tvResName.setText(resourcesObj.getTitle());
            tvSubName.setText(getSourceType(resourcesObj.getExtension()));
            if (TextUtils.isEmpty(resourcesObj.getSummary())) {
                jjContent.setText("暂无简介");
            } else {
                jjContent.setText(resourcesObj.getSummary());
            }
            tvTypeName.setText("暂无");
            tvKindName.setText("暂无");
            tvSLevel.setText("暂无");
            tvTime.setText(DateUtil.formatDate("yyyy.MM.dd", resourcesDetail.getCreateTime()));


            // This chain only sets the icon and the action label. What a tap actually does is
            // decided separately in operateClick from the download URL's suffix. All comparisons
            // ignore case, so an extension of PNG takes the image branch.
            String fileType = resourcesObj.getExtension();
            if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) { //图片
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_tpicon);
                tvOperateName.setText("点击预览");
            } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {//视频
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyxq_spicon);
                tvOperateName.setText("点击播放");
            } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {//音频
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_ypicon);
                tvOperateName.setText("点击播放");
            } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) { //word
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) { //ppt
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) { //excel
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else if ("pdf".equalsIgnoreCase(fileType)) { //pdf
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else {
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_qticon);
                tvOperateName.setText("点击预览");
            }

        }
    }

    /**
     * Maps an extension given without a leading dot to a category label, ignoring case. A null or
     * unknown extension gives the other label. Unlike initData's icon chain, it also recognises
     * fla and swf as animation.
     */
    private String getSourceType(String fileType) {
        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType) || "xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType) || "pdf".equalsIgnoreCase(fileType)) {
            return "文档";
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            return "音频";
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            return "视频";
        } else if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            return "图片";
        } else if ("fla".equalsIgnoreCase(fileType) || "swf".equalsIgnoreCase(fileType)) {
            return "动画";
        } else {
            return "其他";
        }
    }

    /**
     * Registered in setUpView and unregistered in onDestroy. The null check there covers an
     * activity destroyed before setUpView ran.
     */
    private DownLoadBroadCast receiver;//用于下载完成后广播接收更新


    private void setUpView() {
        // Only broadcasts with exactly this action string reach the receiver.
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);

        // These rows are hidden for this kind of resource, and nothing in this class fills them.
        ll_state.setVisibility(View.GONE);
        tv_resouce_state.setVisibility(View.GONE);
        tv_chapt.setVisibility(View.GONE);
        tvBookName.setVisibility(View.GONE);
        tvChaptNames.setVisibility(View.GONE);
        tv_knowledge.setVisibility(View.GONE);
    }

    /**
     * Does nothing until reqData has stored a detail with a non-empty download URL. The branch is
     * chosen by the URL's suffix from its last dot, dot included and ignoring case. For example, a
     * URL ending in a.MP4 gives .MP4, which takes the media branch.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View v) {
        if (resourcesDetail != null && resourcesDetail.getResourceDownLoadUrl() != null && !"".equals(resourcesDetail.getResourceDownLoadUrl())) {
            if (resourcesDetail == null || TextUtils.isEmpty(resourcesDetail.getResourceDownLoadUrl()) || resourcesDetail.getResourceDownLoadUrl().length() <= 0) {
                return;
            }

            final String url = resourcesDetail.getResourceDownLoadUrl();
            String extend = getFileType(resourcesDetail.getResourceDownLoadUrl());
            if (extend.equalsIgnoreCase(".jpg") ||
                    extend.equalsIgnoreCase(".png") ||
                    extend.equalsIgnoreCase(".jpeg") ||
                    extend.equalsIgnoreCase(".bmp")) { //图片
                // The picture viewer gets the URL plus a one-item list, so there is nothing to
                // page through.
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                BigPictureActivity.start(this, url, list);
            } else if (extend.equalsIgnoreCase(".mp4") ||
                    extend.equalsIgnoreCase(".flv") ||
                    extend.equalsIgnoreCase(".mpeg") ||
                    extend.equalsIgnoreCase(".wmv") ||
                    extend.equalsIgnoreCase(".mpg") ||
                    extend.equalsIgnoreCase(".avi") ||
                    extend.equalsIgnoreCase(".mp3") ||
                    extend.equalsIgnoreCase(".wav") ||
                    extend.equalsIgnoreCase(".wma")) { //视频、音频
                // Hides the tap area and the placeholder image and shows the player in their
                // place; nothing in this class swaps them back.
                rlOperate.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                // Sets the URL with caching on; playback starts only with the startPlayLogic call
                // below.
                videoView.setUpLazy(url, true, null, null, "");
                //隐藏title
                videoView.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                videoView.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens fullscreen on this activity, passing false for the action bar flag
                        // and true for the status bar flag; onBackPressed leaves this fullscreen
                        // window before closing the screen.
                        videoView.startWindowFullscreen(ProvinceResourceDetailNewActivity.this, false, true);
                    }
                });

                videoView.getCurrentPlayer().startPlayLogic();
            } else if (extend.equalsIgnoreCase(".doc") ||
                    extend.equalsIgnoreCase(".docx") ||
                    extend.equalsIgnoreCase(".ppt") ||
                    extend.equalsIgnoreCase(".pptx") ||
                    extend.equalsIgnoreCase(".xls") ||
                    extend.equalsIgnoreCase(".xlsx") ||
                    extend.equalsIgnoreCase(".pdf") ||
                    extend.equalsIgnoreCase(".txt")) {

                // file holds the remote URL, not a local path. The lambda captures it and
                // finalExtend, so both must stay effectively final.
                String file = url;

                final String finalExtend = extend;
                // requestEach emits one Permission for each requested permission, so this callback
                // runs once for the single storage permission.
                RxPermissions.getInstance(this)
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                File file1 = FileUtils.createDownloaderSelfLearningFile(file.replace("/", "_"));

                                // When the path's last dot suffix differs from the URL's suffix,
                                // whatever is at that path is deleted and the extension is
                                // appended. For example, a path ending x.dat with .pdf expected
                                // becomes x.dat.pdf. This comparison is case-sensitive, unlike the
                                // branch checks.
                                if (!file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf(".")).equals(finalExtend)) {
                                    file1.delete();
                                    file1 = new File(file1.getAbsolutePath() + finalExtend);
                                }

                                // A file already present at the path is opened at once, so a
                                // second tap reuses the earlier download. Otherwise progress shows
                                // until the callback below or the broadcast receiver dismisses it.
                                if (!file1.exists()) {
                                    showProgress("资源下载中，请稍后……");
                                    DownloadDocService.start(this, file, false, finalExtend, new DownloadComplateInterface() {
                                        @Override
                                        public void isOK(File file) {
                                            // The callback acts only when the returned file exists
                                            // on disk.
                                            if (file.exists()) {
                                                dismissProgress();
                                                openFile(file);
                                            }
                                        }
                                    }, false);
                                } else {
                                    dismissProgress();
                                    openFile(file1);
                                }
                            } else {
                                Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else if (extend.equalsIgnoreCase(".zip") ||
                    extend.equalsIgnoreCase(".rar") ||
                    extend.equalsIgnoreCase(".apk")) { //数据包
                // Archives use the same download path as documents, but an archive already on disk
                // is not opened; a toast tells the user where it is saved.
                final String finalExtend = extend;
                RxPermissions.getInstance(this)
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                File file1 = FileUtils.createDownloaderSelfLearningFile(url.replace("/", "_"));

                                if (!file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf(".")).equals(finalExtend)) {
                                    file1.delete();
                                    file1 = new File(file1.getAbsolutePath() + finalExtend);
                                }

                                if (!file1.exists()) {
                                    showProgress("资源下载中，请稍后……");
                                    DownloadDocService.start(this, url, false, finalExtend, new DownloadComplateInterface() {
                                        @Override
                                        public void isOK(File file) {
                                            if (file.exists()) {
                                                dismissProgress();
                                                openFile(file);
                                            }
                                        }
                                    }, false);
                                } else {
                                    Toast.makeText(this, "已保存到手机:" + file1.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // Reached for any suffix not listed above, including an empty one when the URL has
                // no dot.
                showToast("该格式不支持预览");
            }
        }
    }

    //打开文件
    private void openFile(File file) {
        // A null file shows a cannot-download toast. Otherwise the suffix of the absolute path,
        // ignoring case, picks the opener with the matching MIME type. Any other suffix, such as
        // .zip, does nothing.
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String extend = this.getFileType(file.getAbsolutePath());
        if (extend.equalsIgnoreCase(".doc")) {
            getWordFileIntent(file);
        } else if (extend.equalsIgnoreCase(".docx")) {
            getDocxFileIntent(file);
        } else if (extend.equalsIgnoreCase(".pdf")) {
            this.getPdfFileIntent(file);
        } else if (extend.equalsIgnoreCase(".ppt")) {
            this.getPptFileIntent(file);
        } else if (extend.equalsIgnoreCase(".pptx")) {
            this.getPptxFileIntent(file);
        } else if (extend.equalsIgnoreCase(".xls")) {
            this.getExcelFileIntent(file);
        } else if (extend.equalsIgnoreCase(".xlsx")) {
            this.getXlsxFileIntent(file);
        } else if (extend.equalsIgnoreCase(".txt")) {
            this.getTextFileIntent(file);
        }

    }

    /**
     * 文档打开方式
     *
     * @param file
     */
    public void getTextFileIntent(File file) {
        // Every opener below builds the same VIEW intent and differs only in MIME type;
        // isIntentAvailable then starts the intent or shows a toast.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK starts the viewer as a new task rather than stacking it inside this screen's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The read grant lets the receiving app open the content Uri; without it the viewer is
        // refused access on N and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }


    /**
     * 文档打开方式
     *
     * @param file
     */
    public void getDocxFileIntent(File file) {
        // Same as the text opener, but with the .docx MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }


    /**
     * 文档打开方式
     *
     * @param file
     */
    public void getWordFileIntent(File file) {
        // .doc uses the older Word MIME type, which is distinct from the .docx one.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * 通过Excel表格的方式打开excel
     *
     * @param file
     */
    public void getExcelFileIntent(File file) {
        // .xls uses the older Excel MIME type; .xlsx has its own opener below.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * 通过Excel表格的方式打开excel
     *
     * @param file
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }


    /**
     * 通过PPT的方式打开PPT
     *
     * @param file
     */
    public void getPptFileIntent(File file) {
        // .ppt uses the older PowerPoint MIME type; .pptx has its own opener below.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * 通过PPT的方式打开PPT
     *
     * @param file
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }


    private void getPdfFileIntent(File file) {
        // Same intent shape as the public openers, typed application/pdf; it is private because
        // only openFile calls it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //适配androidN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ProvinceResourceDetailNewActivity.this, this.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }


    /**
     * Starts the intent only when at least one activity resolves it, because startActivity with no
     * handler throws ActivityNotFoundException. Otherwise it asks the user to install an office
     * app.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    //接收下载完成后的intent
    class DownLoadBroadCast extends BroadcastReceiver {

        /**
         * Runs for each broadcast with the action registered in setUpView. It dismisses progress,
         * then reports the saved path for archives or passes any other file to openFile; the
         * archive check ignores case.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                // The extra must hold a File, because the cast fails for any other Serializable.
                final File file = (File) intent.getSerializableExtra("file");
                String extend = getFileType(file.getAbsolutePath());
                if (extend.equalsIgnoreCase(".zip") ||
                        extend.equalsIgnoreCase(".rar") ||
                        extend.equalsIgnoreCase(".apk")) { //数据包
                    Toast.makeText(ProvinceResourceDetailNewActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }


            }
        }
    }

    /**
     * Returns everything from the last dot to the end, dot included, or an empty string for null,
     * empty or dot-free input. For example, /x/report.final.PDF gives .PDF and abc gives an empty
     * string.
     */
    private String getFileType(String value) {
        String type = "";
        if (!TextUtils.isEmpty(value)) {
            int index = value.lastIndexOf('.');
            if (index > -1) {
                type = value.substring(index);
            }
        }
        return type;
    }

    @Override
    public void onBackPressed() {
        // A press while the player is in window fullscreen only leaves fullscreen; the activity
        // closes only when it is not.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared GSYVideoManager player along with the activity, and onResume resumes
        // it, so playback does not continue in the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player that GSYVideoManager holds and clears the bound views. The
        // receiver is then unregistered here because setUpView registered it on this activity.
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
