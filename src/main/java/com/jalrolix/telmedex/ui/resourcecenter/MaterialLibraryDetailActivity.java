/*
 * Shows the detail of one library resource passed in as a ResourcesObj extra, and lets the user
 * view, play or download it. onCreate reads the extras, prepares a video player with no source,
 * registers a download broadcast receiver and calls reqData. reqData fetches the detail from the
 * server and, on success, stores it in resourcesDetail for initData, which fills the labels and
 * picks icons by file extension. A tap on the operate row runs operateClick, which branches on the
 * dotted extension of the resource address: images open a picture viewer, audio and video play in
 * the embedded player, and documents or archives are downloaded by DownloadDocService unless a
 * local copy already exists. When the service broadcasts the finished file, the receiver hides the
 * progress dialog and either reports the saved path or hands the file to openFile, which starts a
 * typed VIEW intent. The player and receiver are released in onDestroy.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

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
import com.library.common.FastData;
import com.library.model.entity.ResourcesObj;
import com.library.model.response.ResourcesDetail;
import com.library.model.response.ResourcesDetailResponse;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 素材库详情
 *
 */
public class MaterialLibraryDetailActivity extends BaseActivity {

    /**
     * The toolbar id comes from the com.veldero resource class. Every other view id comes from the
     * teacher app's R. The generated binder follows the same split.
     */
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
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
    @Bind(R.id.iv_res)
    ImageView ivRes;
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
    @Bind(R.id.tv_app_kind)
    TextView tvAppKind;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_chapt_names)
    TextView tvChaptNames;
    @Bind(R.id.tv_kp_names)
    TextView tvKpNames;
    /**
     * Overlay injected in onCreate that reqData switches between loading, content and retry.
     */
    private StateView stateView;


    /**
     * Launches without a sourceFlag extra, so the request sends the default 0.
     */
    public static void start(Context context, ResourcesObj resourcesObj) {
        Intent intent = new Intent(context, MaterialLibraryDetailActivity.class);
        intent.putExtra("resourcesObj",resourcesObj);
        context.startActivity(intent);
    }

    /**
     * Like the other start, but the flag is forwarded to the server request in reqData.
     */
    public static void start(Context context, ResourcesObj resourcesObj, int sourceFlag) {
        Intent intent = new Intent(context, MaterialLibraryDetailActivity.class);
        intent.putExtra("resourcesObj",resourcesObj);
        intent.putExtra("sourceFlag",sourceFlag);
        context.startActivity(intent);
    }

    /**
     * Summary from the launching intent. reqData reads it without a null check, and initData falls
     * back to it for stage, class and subject names.
     */
    private ResourcesObj resourcesObj;

    /**
     * Set only by a successful reqData. It stays null until then, which makes initData and
     * operateClick return early.
     */
    private ResourcesDetail resourcesDetail;
    private DownLoadBroadCast receiver;
    private String resourceUrl;
    /**
     * Stays 0 unless the intent carries a sourceFlag extra.
     */
    private int sourceFlag = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_detail);
        // Binding must come before setupToolbar and the player builder, which use the bound
        // fields.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        //获取传入数据
        getExtrasData();
        //初始化播放器
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The player is configured with an empty URL here. operateClick supplies the real address
        // later through setUpLazy.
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
        // Registers the download receiver before any tap can start a download.
        setUpView();

        // Created before the first reqData because reqData calls showLoading on it at once. The
        // retry button reruns the whole request.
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
     * Both start overloads put resourcesObj. Any other launch must include it too, since reqData
     * reads it directly.
     */
    private void getExtrasData() {
        if (getIntent() != null) {
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
            if(getIntent().hasExtra("sourceFlag")){
                // Read only when present, so a launch through the two-argument start keeps the
                // default 0.
                sourceFlag = getIntent().getExtras().getInt("sourceFlag");
            }
        }
    }

    /**
     * Each call, including each retry, is a fresh request. The overlay shows loading first, then
     * content on a successful reply, or retry on an unsuccessful reply or any error.
     */
    private void reqData(){
        stateView.showLoading();
        // Sends the resource id and source type from the passed summary, the user id from
        // FastData, and sourceFlag.
        Map<String, Object> params = new HashMap<>();
        params.put("resId", resourcesObj.getResId());
        params.put("resSrcType", resourcesObj.getResSrcType());
        params.put("userId", FastData.getUserId());
        params.put("sourceFlag", sourceFlag);
        // setupParams takes a function code string with the parameters and emits the reply as raw
        // JSON text, which accept parses below.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019002", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The TypeToken keeps the nested generic type, so Gson builds ApiResponse
                        // with a ResourcesDetailResponse payload rather than untyped maps.
                        ApiResponse<ResourcesDetailResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ResourcesDetailResponse>>() {
                        }.getType());
                        // Success is judged by the svcCont flag inside the parsed reply. A reply
                        // that reports failure shows retry, just as a thrown error does.
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            resourcesDetail = response.getSvcCont().getData();
                            // initData runs only after resourcesDetail is assigned, because it
                            // reads that field.
                            initData();//设置数据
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

    //设置数据
    private void initData() {

        if (resourcesDetail == null || resourcesDetail.getResource() == null) {
            return;
        }

        tvResName.setText(resourcesDetail.getResource().getResName());
        // Stage and class each prefer the detail's value, then fall back to the passed summary,
        // then to an empty string. They are joined with no separator, so stage "A" and class "B"
        // show "AB".
        String stageName = "";
        if (resourcesDetail.getResource().getStageName() != null && !"".equals(resourcesDetail.getResource().getStageName())) {
            stageName = resourcesDetail.getResource().getStageName();
        } else {
            if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
                stageName = resourcesObj.getStageName();
            }
        }
        String clsName = "";
        if (resourcesDetail.getResource().getClsName() != null && !"".equals(resourcesDetail.getResource().getClsName())) {
            clsName = resourcesDetail.getResource().getClsName();
        } else {
            if (resourcesObj != null && resourcesObj.getClsName() != null && !"".equals(resourcesObj.getClsName())) {
                clsName = resourcesObj.getClsName();
            }
        }
        tvClsName.setText(stageName + clsName);

        // The subject always comes from the passed summary, never from the detail.
        tvSubName.setText(resourcesObj.getSubName());
        // The type label is only set for a non-empty address. Otherwise it keeps its previous
        // text.
        if (resourcesDetail.getResource().getResAddress() != null && resourcesDetail.getResource().getResAddress().length() > 0) {
            tvTypeName.setText(FileUtils.getFileType(resourcesDetail.getResource().getResAddress()));
        }
        tvKindName.setText(resourcesDetail.getResource().getKindName());
        // Both a null value and the literal text "null" are skipped, leaving the label unchanged;
        // the same applies to appKind below.
        if (resourcesDetail.getResource().getsLevel() != null && !"null".equals(resourcesDetail.getResource().getsLevel())) {
            tvSLevel.setText(resourcesDetail.getResource().getsLevel());
        }
        if (resourcesDetail.getResource().getAppKind() != null && !"null".equals(resourcesDetail.getResource().getAppKind())) {
            tvAppKind.setText(resourcesDetail.getResource().getAppKind());
        }
        tvBookName.setText(resourcesDetail.getResource().getBookName());
        // Names are joined with "、" and the trailing separator is removed: ["Ch1","Ch2"] builds
        // "Ch1、Ch2、" and becomes "Ch1、Ch2". The size check guarantees the buffer is not empty
        // before deleteCharAt.
        if (resourcesDetail.getResource().getChaptNames() != null && resourcesDetail.getResource().getChaptNames().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String n : resourcesDetail.getResource().getChaptNames()) {
                sb.append(n).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            tvChaptNames.setText(sb.toString());
        }
        // Same joining rule as the chapter names.
        if (resourcesDetail.getResource().getKpNames() != null && resourcesDetail.getResource().getKpNames().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String n : resourcesDetail.getResource().getKpNames()) {
                sb.append(n).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            tvKpNames.setText(sb.toString());
        }


        // This choice compares undotted names such as "jpg" from FileUtils.getFileType, while
        // operateClick compares dotted names from the local getFileType. Changing what a tap does
        // for an extension means editing operateClick, not just this list.
        String fileType = FileUtils.getFileType(resourcesDetail.getResource().getResAddress());
        // Downloadable types get the download icon and the "tap to download" label; video and
        // audio get the play icon and the "tap to play" label.
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            //"图片"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_img);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType)
                || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            //"视频"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_video);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            //"音频"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_mp3);
            // Audio reuses the video operate icon and play label, because operateClick sends audio
            // to the same embedded player.
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            //"word"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_doc);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            //"ppt"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_ppt);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            //excel
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_xls);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            //"pdf"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_pdf);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else {
            //"other"
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_other);
            // Unlisted extensions, such as txt, zip, rar or apk, get the generic icon, although
            // operateClick still handles txt and the three archive types.
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        }
    }

    private void setUpView() {
        // DownLoadBroadCast receives broadcasts with this action and finishes what the document
        // and archive branches of operateClick start.
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Reached through the debouncing listener on the operate row. It returns at once when the
     * detail has not loaded or has no address, so taps made before reqData succeeds do nothing.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        if (resourcesDetail == null || resourcesDetail.getResource() == null || resourcesDetail.getResource().getResAddress() == null || "".equals(resourcesDetail.getResource().getResAddress())) {
            return;
        }
        if (resourcesDetail == null || TextUtils.isEmpty(resourcesDetail.getResource().getResAddress()) || resourcesDetail.getResource().getResAddress().length() <= 0) {
        } else {//url资源
            final String data = resourcesDetail.getResource().getResAddress();
            final String type = getFileType(data);
            final String files = data;
            // Comparisons here use the dotted form from getFileType. Extensions not listed in any
            // branch reach the final "unknown format" toast.
            if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {//"图片"

                // The viewer receives the address both as the current picture and as a one-item
                // list.
                ArrayList<String> img = new ArrayList<>();
                img.add(data);
                BigPictureActivity.start(MaterialLibraryDetailActivity.this, data, img);

            } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi")
                    || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav") || type.equalsIgnoreCase(".wma")) {//"视频"或"音频"
                // The player replaces the operate row and cover image. setUpLazy gives it the
                // address with caching during playback on, and startPlayLogic starts playing at
                // once.
                rlOperate.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setUpLazy(files, true, null, null, "");
                videoView.getCurrentPlayer().startPlayLogic();
            } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx") || type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")
                    || type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".xlsx")) {
                //"word"或者"ppt"或者"pdf"
                RxPermissions.getInstance(MaterialLibraryDetailActivity.this)
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                resourceUrl = data;
                                File file = FileUtils.createDownloadFile(data.replace("/", "_"));
                                if (!file.exists()) {
                                    // The progress dialog stays up until the receiver gets the
                                    // service's broadcast and dismisses it.
                                    DownloadDocService.start(MaterialLibraryDetailActivity.this, data, false);
                                    showProgress("资源下载中，请稍后……");
                                } else {
                                    // An existing copy is opened without downloading again.
                                    openFile(file);
                                }
                            } else {
                                Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                //zip/rar/apk直接下载到本地
                RxPermissions.getInstance(MaterialLibraryDetailActivity.this)
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                File file = FileUtils.createDownloadFile(data.replace("/", "_"));
                                if (!file.exists()) {
                                    DownloadDocService.start(MaterialLibraryDetailActivity.this, data, false);
                                    showProgress("资源下载中，请稍后……");
                                } else {
                                    Toast.makeText(this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {

                showToast("未知格式，无法打开");
            }
        }
    }


    /**
     * Handles the finish broadcast. Any non-null intent first closes the progress dialog; then the
     * "file" extra is classified by its dotted extension, so archives only report their saved path
     * and other files go to openFile.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                //判断ｚｉｐ
                final String type = getFileType(file.getAbsolutePath());
                if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    Toast.makeText(MaterialLibraryDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }
            }
        }
    }

    /**
     * Chooses the intent builder by the dotted extension of the local file. A null file shows a
     * toast, and any extension outside the eight listed does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            final String type = getFileType(file.getAbsolutePath());
            if (type.equalsIgnoreCase(".doc")) {//"word"
                getWordFileIntent(file);
            } else if (type.equalsIgnoreCase(".docx")) {//"word"
                getDocxFileIntent(file);
            } else if (type.equalsIgnoreCase(".pdf")) { //"pdf"
                getPdfFileIntent(file);
            } else if (type.equalsIgnoreCase(".ppt")) { //"ppt"
                getPptFileIntent(file);
            } else if (type.equalsIgnoreCase(".pptx")) { //"ppt"
                getPptxFileIntent(file);
            } else if (type.equalsIgnoreCase(".xls")) { //"excel"
                getExcelFileIntent(file);
            } else if (type.equalsIgnoreCase(".xlsx")) { //"excel"
                getXlsxFileIntent(file);
            } else if (type.equalsIgnoreCase(".txt")) { //"txt"
                getTextFileIntent(file);
            }
        }
    }

    /**
     * 获取txt文本文件的intent
     */
    public void getTextFileIntent(File param) {
        // Each builder below follows these same steps and differs only in the MIME type it sets.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        // The intent is started only when some app can handle it.
        isIntentAvailable(intent);
    }
    /**
     * 获取docx文件的intent
     */
    public void getDocxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // OpenXML Word type, reached from openFile for ".docx".
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * 获取word文件的intent
     */
    public void getWordFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Legacy binary Word type, reached for ".doc".
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * 获取excel文件的intent
     */
    public void getExcelFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Legacy Excel type, reached for ".xls"; ".xlsx" uses the OpenXML sheet type below.
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }
    /**
     * 获取xlsx文件的intent
     */
    public void getXlsxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * 获取ppt文件的intent
     */
    public void getPptFileIntent(File param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Legacy PowerPoint type for ".ppt"; ".pptx" uses the OpenXML presentation type below.
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * 获取pptx文件的intent
     */
    public void getPptxFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * 获取pdf文件的intent
     */
    private void getPdfFileIntent(File param) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", param);
        } else {
            uri = Uri.fromFile(param);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reached for ".pdf"; unlike the other builders, this one is private.
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    // 有可处理的应用时才打开，否则提示安装
    private void isIntentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // An empty list means startActivity would throw ActivityNotFoundException, so a toast is
        // shown instead.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据文件名后缀判断文件类型
     *
     * @param paramString
     * @return
     */
    private String getFileType(String paramString) {
        // Returns the suffix from the last '.' with the dot included, so "dir/a.docx" gives
        // ".docx". Null or empty input, and input with no dot, give an empty string, which matches
        // no extension branch.
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        // lastIndexOf returns -1 when there is no dot. A dot at index 0 still counts, so ".txt"
        // returns itself.
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i);
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, clears the bound view fields, then unregisters the receiver
        // registered in setUpView.
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just left full-screen playback; in that case
        // back only leaves full screen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the playback paused in onPause.
        GSYVideoManager.onResume();
    }
}
