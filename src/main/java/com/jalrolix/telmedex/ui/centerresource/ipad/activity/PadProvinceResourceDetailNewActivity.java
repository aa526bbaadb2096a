/*
 * Shows one resource's details on a tablet screen: it fetches them from the server by resource id
 * and lets the user view, play or download the file. onCreate binds views, reads the id from the
 * launching intent, configures the video player and registers a download receiver before the first
 * request, because reqData needs both the id and the state view. A successful reply is stored in
 * resourcesDetail. initData renders it, and operateClick later reads it to choose an action from
 * the download URL's suffix: the image viewer, the inline player, or a download through
 * DownloadDocService. A broadcast on the filtered action that carries the finished file is handled
 * by DownLoadBroadCast, which opens the file or reports where it was saved.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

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

public class PadProvinceResourceDetailNewActivity extends BaseActivity {

    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;

    @Bind(R.id.txt_share)
    TextView txt_share;
    @Bind(R.id.txt_cb)
    TextView txt_cb;
    @Bind(R.id.txt_scsj)
    TextView txt_scsj;
    @Bind(R.id.txt_zj)
    TextView tvTypeName;
    @Bind(R.id.txt_yyfl)
    TextView txt_yyfl;
    @Bind(R.id.txt_jyxx)
    TextView tvSLevel;
    @Bind(R.id.txt_xxsp)
    TextView txt_xxsp;
    @Bind(R.id.txt_jj_content)
    TextView jjContent;
    @Bind(R.id.txt_use_count)
    TextView useCount;
    @Bind(R.id.txt_video)
    TextView txt_video;
    @Bind(R.id.txt_zyfl)
    TextView txt_zyfl;
    @Bind(R.id.txt_zsd)
    TextView txt_zsd;

    @Bind(R.id.tv_res_name)
    TextView tv_res_name;
    @Bind(R.id.ll_state)
    LinearLayout ll_state;
    @Bind(R.id.tv_chapt)
    TextView tv_chapt;
    @Bind(R.id.tv_knowledge)
    TextView tv_knowledge;

    /**
     * Set once from the intent extra and sent as resId on every request, retries included.
     */
    private String resourceId;
    private DownLoadBroadCast receiver;
    /**
     * Null until a request succeeds; operateClick does nothing while it is null, and
     * isInDownloadFolder derives the expected download folder from its URL.
     */
    private ProvinceResoucesDetailBean resourcesDetail;
    /**
     * The nested resource record of resourcesDetail; initData reads its title, extension and
     * summary.
     */
    private ProvinceResoucesDetailBean.ShengSResourceBean resourcesObj;
    /**
     * Created in onCreate after the views are bound; it switches the screen between the loading,
     * content and retry states.
     */
    private StateView stateView;

    /**
     * description:跳转至资源详情
     *
     * @param resourceId 资源id
     */
    public static void start(Context context, String resourceId) {
        Intent intent = new Intent(context, PadProvinceResourceDetailNewActivity.class);
        // The extra key must match the one read in getExtrasData.
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_detail_pad);
        // setupViews binds the fields and calls initHead before initView writes the title, and
        // before setUpView and the player builder touch any bound field.
        setupViews();
        // The player is then configured with an empty URL; the real URL is set only when the user
        // taps a playable resource in operateClick.
        initView();
        //获取参数
        getExtrasData();
        //初始化播放器
        new GSYVideoOptionBuilder().setUrl("").setCacheWithPlay(true).setVideoTitle("")
                .setIsTouchWiget(true).setAutoFullWithSize(true).setRotateViewAuto(false)
                .setLockLand(false).setShowFullAnimation(false).setNeedLockFull(true)
                .setSeekRatio(1).build(videoView);
        // Registers the download receiver and hides the sections this screen does not use;
        // onDestroy unregisters the receiver.
        setUpView();
        // The state view must exist before reqData, whose first step calls showLoading; its retry
        // button simply repeats the same request.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // This is the first load; any later load comes only from the retry button.
        reqData();
    }

    private void setupViews() {
        ButterKnife.bind(this);
        initHead();
    }

    private void initView() {
        titletext.setText("资源详情");
    }

    /**
     * description:接受参数
     */
    private void getExtrasData() {
        // If the extra is absent, resourceId stays null and is still sent as resId.
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra("resourceId");
        }
    }


    private void reqData() {
        stateView.showLoading();
        // The request carries the resource id and the current user id, sent under the first
        // argument of setupParams; the reply arrives as a raw JSON string.
        Map<String, Object> params = new HashMap<>();
        params.put("resId", resourceId);
        params.put("userId", FastData.getUserId());
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM2019012", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The TypeToken keeps the generic type, so Gson builds an
                                // ApiResponse that holds a CenterProvinceResoucesDetailResponse
                                // rather than a plain map.
                                ApiResponse<CenterProvinceResoucesDetailResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterProvinceResoucesDetailResponse>>() {
                                }.getType());
                                // Only a successful service result replaces resourcesDetail and
                                // renders it; otherwise the previous value is kept and the retry
                                // view is shown.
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
                                // Every failure ends here and offers a retry. RxJava routes an
                                // exception thrown inside the success consumer, such as a JSON
                                // parse error, to this consumer as well.
                                stateView.showRetry();
                            }
                        });
        // Handed to addSubscription of the base activity rather than kept in a field here.
        addSubscription(subscription);
    }

    private void initData() {
        if (resourcesDetail != null) {
            resourcesObj = resourcesDetail.getShengSResource();
            tv_res_name.setText(resourcesObj.getTitle());
            txt_video.setText(getSourceType(resourcesObj.getExtension()));
            // An empty or null summary shows a placeholder text instead.
            if (TextUtils.isEmpty(resourcesObj.getSummary())) {
                jjContent.setText("暂无简介");
            }else{
                jjContent.setText(resourcesObj.getSummary());
            }
            // These four fields always show the same fixed placeholder, whatever the reply holds.
            txt_xxsp.setText("暂无");
            txt_zyfl.setText("暂无");
            tvSLevel.setText("暂无");
            txt_yyfl.setText("暂无");
            // Only the date part of the detail's creation time is shown, formatted as year, month
            // and day separated by dots.
            txt_scsj.setText(DateUtil.formatDate("yyyy.MM.dd", resourcesDetail.getCreateTime()));
            String fileType = resourcesObj.getExtension();
            // The record's extension picks the icon and the action label. Images, documents and
            // any other extension get the download icon with the preview label; video and audio
            // extensions get the video icon with the play label. The label is only a hint, because
            // operateClick chooses its action from the download URL's suffix.
            if ("jpg".equalsIgnoreCase(fileType) ||
                    "png".equalsIgnoreCase(fileType) ||
                    "jpeg".equalsIgnoreCase(fileType) ||
                    "bmp".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("mp4".equalsIgnoreCase(fileType) ||
                    "flv".equalsIgnoreCase(fileType) ||
                    "mpeg".equalsIgnoreCase(fileType) ||
                    "wmv".equalsIgnoreCase(fileType) ||
                    "mpg".equalsIgnoreCase(fileType) ||
                    "avi".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("mp3".equalsIgnoreCase(fileType) ||
                    "wav".equalsIgnoreCase(fileType) ||
                    "wma".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("doc".equalsIgnoreCase(fileType) ||
                    "docx".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("ppt".equalsIgnoreCase(fileType) ||
                    "pptx".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("xls".equalsIgnoreCase(fileType) ||
                    "xlsx".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else if ("pdf".equalsIgnoreCase(fileType)) {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            } else {
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
            }
        }
    }

    /**
     * 获取资源类型
     */
    private String getSourceType(String fileType) {
        // Maps the record's extension, ignoring case, to the category name shown in txt_video. fla
        // and swf are recognised only here, and null or any unlisted extension falls to the last
        // branch. Example: "MP4" yields the video category.
        String sourceType;
        if ("doc".equalsIgnoreCase(fileType) ||
                "docx".equalsIgnoreCase(fileType) ||
                "ppt".equalsIgnoreCase(fileType) ||
                "pptx".equalsIgnoreCase(fileType) ||
                "xls".equalsIgnoreCase(fileType) ||
                "xlsx".equalsIgnoreCase(fileType) ||
                "pdf".equalsIgnoreCase(fileType)) {
            sourceType = "文档";
        } else if ("mp3".equalsIgnoreCase(fileType) ||
                "wav".equalsIgnoreCase(fileType) ||
                "wma".equalsIgnoreCase(fileType)) {
            sourceType = "音频";
        } else if ("mp4".equalsIgnoreCase(fileType) ||
                "flv".equalsIgnoreCase(fileType) ||
                "mpeg".equalsIgnoreCase(fileType) ||
                "wmv".equalsIgnoreCase(fileType) ||
                "mpg".equalsIgnoreCase(fileType) ||
                "avi".equalsIgnoreCase(fileType)) {
            sourceType = "视频";
        } else if ("jpg".equalsIgnoreCase(fileType) ||
                "png".equalsIgnoreCase(fileType) ||
                "jpeg".equalsIgnoreCase(fileType) ||
                "bmp".equalsIgnoreCase(fileType)) {
            sourceType = "图片";
        } else if ("fla".equalsIgnoreCase(fileType) ||
                "swf".equalsIgnoreCase(fileType)) {
            sourceType = "动画";
        } else {
            sourceType = "其他";
        }
        return sourceType;
    }

    private void setUpView() {
        // Only broadcasts sent with exactly this action string reach DownLoadBroadCast.
        IntentFilter intentFilter = new IntentFilter(
                "com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);

        // These views stay hidden for the whole life of the screen; nothing later in this class
        // makes them visible.
        ll_state.setVisibility(View.GONE);
        useCount.setVisibility(View.GONE);
        tv_chapt.setVisibility(View.GONE);
        tv_knowledge.setVisibility(View.GONE);
        tvTypeName.setVisibility(View.GONE);
        txt_zsd.setVisibility(View.GONE);
    }

    /**
     * Runs on taps of the operate area and does nothing until a reply with a non-empty download
     * URL has arrived. The action is picked from the URL's suffix as returned by getFileType, dot
     * included, and every comparison ignores case.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View v) {
        //下载预览地址
        if ((resourcesDetail != null) && (resourcesDetail.getResourceDownLoadUrl() != null) && (!"".equals(resourcesDetail.getResourceDownLoadUrl()))) {
            if ((resourcesDetail != null) && (!TextUtils.isEmpty(resourcesDetail.getResourceDownLoadUrl())
                    && resourcesDetail.getResourceDownLoadUrl().length() > 0)) {
                final String data = resourcesDetail.getResourceDownLoadUrl();
                // Example: a URL ending in lesson.MP4 gives ".MP4", which matches the video
                // branch.
                String type = getFileType(resourcesDetail.getResourceDownLoadUrl());
                if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg")
                        || type.equalsIgnoreCase(".bmp")) {
                    // The image viewer receives the URL both as the current picture and as a
                    // one-item list.
                    ArrayList<String> img = new ArrayList<>();
                    img.add(data);
                    BigPictureActivity.start(PadProvinceResourceDetailNewActivity.this, data, img);
                } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") ||
                        type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv")
                        || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi")
                        || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav")
                        || type.equalsIgnoreCase(".wma")) {
                    // Audio suffixes share this branch, so audio also plays in the video player;
                    // the operate area is hidden and the player takes its place.
                    rlOperate.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // setUpLazy sets the URL with cache-while-playing on and no cache folder or
                    // extra headers; playback begins only at startPlayLogic below.
                    videoView.setUpLazy(data, true, null, null, "");

                    //隐藏标题
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    //隐藏返回键
                    videoView.getBackButton().setVisibility(View.GONE);
                    //设置全屏按键功能
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This replaces the player's default fullscreen button handling;
                            // onBackPressed leaves this fullscreen state before it would close the
                            // screen.
                            videoView.startWindowFullscreen(PadProvinceResourceDetailNewActivity.this, false, true);
                        }
                    });
                    //开始播放
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") ||
                        type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx") ||
                        type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".xlsx") ||
                        type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")) {
                    // Documents, including .txt, which initData does not list, need storage read
                    // permission before the local copy is checked; if permission is denied, only a
                    // toast is shown.
                    RxPermissions.getInstance(PadProvinceResourceDetailNewActivity.this).
                            requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers()).subscribe(du -> {
                        if (du.granted) {
                            // The local file name is the whole URL with every slash turned into an
                            // underscore, in the folder chosen by FileUtils. Example: a/b/c.pdf
                            // becomes a_b_c.pdf.
                            File file = FileUtils.createDownloaderSelfLearningFile(
                                    data.replace("/", "_"));
                            File fileName = new File(file.getAbsolutePath());
                            String postfix = fileName.getAbsolutePath().substring(
                                    fileName.getAbsolutePath().lastIndexOf(".") + 1);
                            // type includes the dot, for example ".pdf", while postfix does not,
                            // so the dot is added to postfix before comparing.
                            if (!("." + postfix).equals(type)) {
                                // When the name does not end in the URL's suffix, the file at the
                                // unsuffixed path is deleted and the suffix is appended, so the
                                // existence check below always looks at a name that ends in type.
                                fileName.delete();

                                fileName = new File(file.getAbsolutePath() + type);
                            }

                            // A missing file starts the download and shows a progress dialog;
                            // DownLoadBroadCast later dismisses the dialog and opens the file. An
                            // existing file is opened at once, with no new download.
                            if (!fileName.exists()) {
                                DownloadDocService.start(PadProvinceResourceDetailNewActivity.this,
                                        data, false, type);
                                showProgress("资源下载中，请稍后……");
                            } else {
                                //打开文档
                                openFile(fileName);
                            }
                        } else {
                            Toast.makeText(PadProvinceResourceDetailNewActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar")
                        || type.equalsIgnoreCase(".apk")) {
                    // Archives and install packages go through the same permission, naming and
                    // download steps, but they are never opened; an existing copy only reports
                    // where it is saved.
                    RxPermissions.getInstance(PadProvinceResourceDetailNewActivity.this).
                            requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers()).subscribe(du -> {
                        if (du.granted) {
                            File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/",
                                    "_"));
                            File fileName = new File(file.getAbsolutePath());
                            String postfix = fileName.getAbsolutePath().substring(
                                    fileName.getAbsolutePath().lastIndexOf(".") + 1);
                            if (!("." + postfix).equals(type)) {
                                fileName.delete();
                                fileName = new File(file.getAbsolutePath() + type);
                            }

                            if (!fileName.exists()) {
                                DownloadDocService.start(PadProvinceResourceDetailNewActivity.this,
                                        data, false, type);
                                showProgress("资源下载中，请稍后……");
                            } else {

                                Toast.makeText(PadProvinceResourceDetailNewActivity.this
                                , "已保存到手机:" + fileName.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PadProvinceResourceDetailNewActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Any other suffix, including the empty one returned when the URL has no dot,
                    // only shows the unsupported-format message.
                    showToast("该格式不支持预览");
                }
            }
        }
    }

    /**
     * Picks a viewer intent by the file's suffix, ignoring case; a suffix outside these eight,
     * such as an archive, leads to no action at all.
     */
    private void openFile(File f) {
        if (f == null) {
            Toast.makeText(PadProvinceResourceDetailNewActivity.this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            String type = getFileType(f.getAbsolutePath());
            if (type.equalsIgnoreCase(".doc")) {
                getWordFileIntent(f);
            } else if (type.equalsIgnoreCase(".docx")) {
                getDocxFileIntent(f);
            } else if (type.equalsIgnoreCase(".pdf")) {
                getPdfFileIntent(f);
            } else if (type.equalsIgnoreCase(".ppt")) {
                getPptFileIntent(f);
            } else if (type.equalsIgnoreCase(".pptx")) {
                getPptxFileIntent(f);
            } else if (type.equalsIgnoreCase(".xls")) {
                getExcelFileIntent(f);
            } else if (type.equalsIgnoreCase(".xlsx")) {
                getXlsxFileIntent(f);
            } else if (type.equalsIgnoreCase(".txt")) {
                getTextFileIntent(f);
            }
        }
    }

    /**
     * Each builder below follows the same steps: a VIEW intent for the file, typed with its
     * format's MIME type, then handed to isIntentAvailable. This one serves .txt files.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadProvinceResourceDetailNewActivity.this,getApplicationContext().getPackageName()+".provider",file) : Uri.fromFile(file);
        // Grants the receiving app read access to the content URI; without this grant the viewer
        // cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Serves .docx files for openFile.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * Serves .doc files for openFile.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Serves .xls files for openFile.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * Serves .xlsx files for openFile.
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Serves .ppt files for openFile.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * Serves .pptx files for openFile.
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * Serves .pdf files for openFile.
     */
    private void getPdfFileIntent(File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext()
                .getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Returns nothing. It starts the intent when at least one activity can handle it, and
     * otherwise shows a message asking the user to install an office app. Checking first avoids
     * the ActivityNotFoundException that startActivity would throw.
     */
    private void isIntentAvailable(Intent intent) {
        final PackageManager packageManager = PadProvinceResourceDetailNewActivity.this.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(PadProvinceResourceDetailNewActivity.this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts a file only when its parent directory, after links and relative parts are resolved,
     * is the directory FileUtils gives for the current download URL; any file in that directory
     * passes, not only this resource's. Returns false when there is no data, no URL, or an I/O
     * error while resolving paths.
     */
    private boolean isInDownloadFolder(File file) {
        if (file == null || resourcesDetail == null
                || TextUtils.isEmpty(resourcesDetail.getResourceDownLoadUrl())) {
            return false;
        }
        try {
            // createDownloaderSelfLearningFile is called here only to learn the folder; its parent
            // directory is compared, not the file itself.
            File base = FileUtils.createDownloaderSelfLearningFile(
                    resourcesDetail.getResourceDownLoadUrl().replace("/", "_"))
                    .getCanonicalFile().getParentFile();
            File parent = file.getCanonicalFile().getParentFile();
            return base != null && base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included, or an empty string for null,
     * empty or dot-free input. Example: "x/y/notes.docx" gives ".docx". The last dot anywhere in
     * the string is used, so the result is an extension only when the final segment has one.
     */
    private String getFileType(String paramString) {
        String result = "";
        if (!TextUtils.isEmpty(paramString)) {
            int i = paramString.lastIndexOf('.');
            if (i > -1) {
                result = paramString.substring(i);
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // When the player is in window fullscreen, this call leaves fullscreen and returns true,
        // and the back press is consumed without closing the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player with the screen; onResume resumes it.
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
        // Releases the player, clears the bound views and unregisters the receiver from setUpView;
        // receiver is non-null whenever onCreate reached setUpView.
        GSYVideoManager.releaseAllVideos();
        butterknife.ButterKnife.unbind(this);
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * An inner class, so it can call the activity's dismissProgress, openFile and
     * isInDownloadFolder.
     */
    class DownLoadBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress dialog is dismissed for any non-null intent, before the file is
                // checked, so a rejected broadcast still ends the wait.
                dismissProgress();
                Object extra = intent.getSerializableExtra("file");
                // Ignored unless the extra "file" is a File inside the expected download folder; a
                // missing extra fails the instanceof check.
                if (!(extra instanceof File) || !isInDownloadFolder((File) extra)) {
                    return;
                }
                File fileCache = (File) extra;
                String type = getFileType(fileCache.getAbsolutePath());
                // Archives and install packages are only reported with their saved path;
                // everything else goes to openFile, which ignores suffixes it has no viewer for.
                if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar")
                        || type.equalsIgnoreCase(".apk")) {
                    Toast.makeText(PadProvinceResourceDetailNewActivity.this
                            , "已保存到手机:" + fileCache.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(fileCache);
                }
            }
        }
    }
}
