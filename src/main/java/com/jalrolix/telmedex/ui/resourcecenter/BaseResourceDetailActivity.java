/*
 * Shows the details of one teaching resource and lets the user preview, play or download it. start
 * packs the resource object, id and source type into the launching intent. onCreate reads them
 * back, prepares an empty video player, registers a download receiver and calls reqData, whose
 * JSON reply fills resourcesDetail and drives initData to set the labels and choose icons by file
 * extension. A tap on the operate row routes the preview URL by its extension: images open full
 * screen, audio and video play inline, and documents or archives are downloaded through
 * DownloadDocService unless a local copy already exists. When the download broadcast arrives, the
 * receiver hides the progress dialog, checks that the file lies where the download helper places
 * it, and then opens it in an installed viewer or reports where it was saved.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseResourceDetailActivity extends BaseActivity {
    /**
     * The bound fields are null until ButterKnife.bind runs in onCreate and become null again
     * after unbind in onDestroy. They stay package-private so the binder can assign them.
     */
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created and registered in setUpView; onDestroy unregisters it only when it is non-null.
     */
    private DownLoadBroadCast receiver;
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
     * List data passed in by the caller. It may be null and serves only as a fallback source of
     * names in initData.
     */
    private ResourcesObj resourcesObj;
    private String resourceId;
    private String sourceType;
    /**
     * Stays null until the first successful reply; while it is null, operateClick does nothing.
     */
    private BaseResourcesDetail resourcesDetail;
    private StateView stateView;

    /**
     * These extra keys must match the ones getExtrasData reads; the resource object travels as a
     * Parcelable.
     */
    public static void start(Context context, ResourcesObj resourcesObj, String resourceId, String sourceType) {
        Intent intent = new Intent(context, BaseResourceDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_detail);
        // bind must come before setupToolbar, because the toolbar field is null until then.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The extras are read before reqData, which sends resourceId and sourceType to the server.
        getExtrasData();
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The player is built with an empty URL; the real preview URL is supplied later through
        // setUpLazy in operateClick.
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
        setUpView();
        // stateView is created before the first reqData because reqData immediately calls
        // showLoading on it. Retry repeats the same request.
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
        // A missing extra makes getStringExtra return null, and that null is then sent as the
        // parameter value.
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra("resourceId");
            sourceType = getIntent().getStringExtra("sourceType");
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
        }
    }

    private void reqData() {
        // Every call, whether the first one or a retry, switches back to the loading state before
        // sending.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("sourceType", sourceType);
        // The request is identified by the service code plus the two params, and the reply arrives
        // as a raw JSON string.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019016", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken keeps the generic argument of ApiResponse, which
                        // a plain Class object would lose to erasure.
                        ApiResponse<BaseResourcesDetailResponse> response = new Gson().fromJson(
                                s, new TypeToken<ApiResponse<BaseResourcesDetailResponse>>() {
                                }.getType());
                        // A reply that reports failure shows the retry view, the same as a network
                        // error does.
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
        // The disposable is handed to the base activity's addSubscription.
        addSubscription(disposable);
    }

    private void initData() {
        // Without resource info there is nothing to show, so every label keeps its layout default.
        if (resourcesDetail == null || resourcesDetail.getResourceInfo() == null) {
            return;
        }
        tvResName.setText(resourcesDetail.getResourceInfo().getResourceName());
        // The stage prefix prefers the server's section name and falls back to the passed stage
        // name; both empty gives "".
        String stageName = "";
        if (!TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSectionName())) {
            stageName = resourcesDetail.getResourceInfo().getSectionName();
        } else if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
            stageName = resourcesObj.getStageName();
        }
        // The class part reverses that priority: the passed clsName wins over the server's grade
        // name. For example, section "S", an empty clsName and grade "G" display "SG".
        String clsName = "";
        if (resourcesObj != null && !TextUtils.isEmpty(resourcesObj.getClsName())) {
            clsName = resourcesObj.getClsName();
        } else if (resourcesDetail.getResourceInfo().getGradeName() != null &&
                !"".equals(resourcesDetail.getResourceInfo().getGradeName())) {
            clsName = resourcesDetail.getResourceInfo().getGradeName();
        }
        tvClsName.setText(stageName + clsName);
        // The passed subject is used only when the server's is empty and resourcesObj exists;
        // otherwise the server value is shown, even if it is empty.
        tvSubName.setText(TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSubjectName()) && resourcesObj != null ? resourcesObj.getSubName() : resourcesDetail.getResourceInfo().getSubjectName());
        // FileUtils.getFileType results are compared below with bare extensions such as "jpg",
        // unlike the local getFileType, which keeps the dot.
        if (resourcesDetail.getResourceInfo().getResourceURL() != null && resourcesDetail.getResourceInfo().getResourceURL().length() > 0) {
            tvTypeName.setText(FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL()));
        }
        tvKindName.setText(resourcesDetail.getResourceInfo().getClassifyName());
        // Skips both a null value and the literal text "null".
        if (resourcesDetail.getResourceInfo().getStudyLevel() != null && !"null".equals(resourcesDetail.getResourceInfo().getStudyLevel())) {
            tvSLevel.setText(resourcesDetail.getResourceInfo().getStudyLevel());
        }
        tvAppKind.setText(resourcesDetail.getResourceInfo().getApplyLevel());
        if (resourcesDetail.getUnitInfo() != null && resourcesDetail.getUnitInfo().size() > 0) {
            // Each name is followed by "、" and the last character is then removed, which works
            // because the separator is one char. For example, A and B give "A、B、" and then "A、B".
            // A null name appears as the text "null".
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
            tvKpNames.setText(sb.toString());
        }
        // Icon and label come from the resource URL, while the tap in operateClick acts on the
        // preview URL, so the two are chosen independently.
        String fileType = FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL());
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_img);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType)
                || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType)
                || "avi".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_video);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_mp3);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_doc);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_ppt);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_xls);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_pdf);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_other);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        }
    }

    private void setUpView() {
        // The receiver gets only broadcasts with exactly this action. It stays registered for the
        // activity's whole lifetime, until onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);
    }


    @OnClick(R.id.rl_operate)
    public void operateClick(View v) {
        // The tap acts only once a non-empty preview URL has loaded; otherwise it does nothing.
        if (resourcesDetail != null && resourcesDetail.getResourceInfo() != null && resourcesDetail.getResourceInfo().getPreviewURL() != null
                && !"".equals(resourcesDetail.getResourceInfo().getPreviewURL())) {
            if (resourcesDetail != null && !TextUtils.isEmpty(resourcesDetail.getResourceInfo().getPreviewURL())
                    && resourcesDetail.getResourceInfo().getPreviewURL().length() > 0) {
                final String data = resourcesDetail.getResourceInfo().getPreviewURL();
                final String type = getFileType(resourcesDetail.getResourceInfo().getPreviewURL());
                if (type.equalsIgnoreCase(".jpg") ||
                        type.equalsIgnoreCase(".png") ||
                        type.equalsIgnoreCase(".jpeg") ||
                        type.equalsIgnoreCase(".bmp")) {
                    // The viewer receives the clicked URL together with a one-element list holding
                    // that same URL.
                    ArrayList<String> img = new ArrayList<>();
                    img.add(data);
                    BigPictureActivity.start(this, data, img);
                } else if (type.equalsIgnoreCase(".mp4") ||
                        type.equalsIgnoreCase(".flv") ||
                        type.equalsIgnoreCase(".mpeg") ||
                        type.equalsIgnoreCase(".wmv") ||
                        type.equalsIgnoreCase(".mpg") ||
                        type.equalsIgnoreCase(".avi") ||
                        type.equalsIgnoreCase(".mp3") ||
                        type.equalsIgnoreCase(".wav") ||
                        type.equalsIgnoreCase(".wma")) {
                    // Hides the operate row and the cover, shows the player, then sets the URL
                    // lazily and starts playback.
                    rlOperate.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(data, true, null, null, "");
                    videoView.getCurrentPlayer().startPlayLogic();
                } else if (type.equalsIgnoreCase(".doc") ||
                        type.equalsIgnoreCase(".docx") ||
                        type.equalsIgnoreCase(".ppt") ||
                        type.equalsIgnoreCase(".pptx") ||
                        type.equalsIgnoreCase(".pdf") ||
                        type.equalsIgnoreCase(".txt") ||
                        type.equalsIgnoreCase(".xls") ||
                        type.equalsIgnoreCase(".xlsx")) {
                    // Storage permission is requested before the download directory is touched; a
                    // denial only shows a toast.
                    RxPermissions.getInstance(BaseResourceDetailActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloadFile(data.replaceAll("/", "_"));
                                    // If the helper's file does not end exactly (case-sensitive)
                                    // in type, it is deleted and type is appended, so the
                                    // existence check below looks for a name ending in type.
                                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    // With no local copy, the service downloads it and the
                                    // progress dialog stays up until the receiver dismisses it; an
                                    // existing copy opens at once.
                                    if (!file.exists()) {
                                        DownloadDocService.start(BaseResourceDetailActivity.this, data, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        openFile(file);
                                    }
                                } else {
                                    Toast.makeText(BaseResourceDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (type.equalsIgnoreCase(".zip") ||
                        type.equalsIgnoreCase(".rar") ||
                        type.equalsIgnoreCase(".apk")) {
                    // Archives and apk files follow the same download path but are never opened;
                    // the user is told the saved location instead.
                    RxPermissions.getInstance(BaseResourceDetailActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloadFile(data.replace("/", "_"));
                                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        DownloadDocService.start(BaseResourceDetailActivity.this, data, false, type);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        Toast.makeText(BaseResourceDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(BaseResourceDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Reached for any extension not listed above, including a preview URL with no
                    // dot at all.
                    showToast("未知格式，无法打开");
                }
            }
        }
    }

    /**
     * Extensions not listed here, such as unknown types,
     * fall through silently and nothing is opened.
     */
    private void openFile(File file) {
        // With a null file the user only sees a toast.
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            String type = getFileType(file.getAbsolutePath());
            // The extension is matched case-insensitively, so ".PDF" is handled like ".pdf".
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
     * Each viewer method below has this same shape; only the MIME type differs.
     */
    public void getTextFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri_doc = Uri.fromFile(file);
        }
        // The read grant lets the chosen viewer open the content URI.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(uri_doc, "text/plain");
        isIntentAvailable(i);
    }

    public void getDocxFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri_doc = Uri.fromFile(file);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MIME type for .docx files.
        i.setDataAndType(uri_doc, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(i);
    }

    public void getWordFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } else {
            uri_doc = Uri.fromFile(file);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MIME type for legacy .doc files.
        i.setDataAndType(uri_doc, "application/msword");
        isIntentAvailable(i);
    }

    public void getExcelFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri_doc = Uri.fromFile(file);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MIME type for legacy .xls files.
        i.setDataAndType(uri_doc, "application/vnd.ms-excel");
        isIntentAvailable(i);
    }

    public void getXlsxFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } else {
            uri_doc = Uri.fromFile(file);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MIME type for .xlsx files.
        i.setDataAndType(uri_doc, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(i);
    }

    public void getPptFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri_doc = Uri.fromFile(file);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MIME type for legacy .ppt files.
        i.setDataAndType(uri_doc, "application/vnd.ms-powerpoint");
        isIntentAvailable(i);
    }

    public void getPptxFileIntent(File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri_doc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_doc = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } else {
            uri_doc = Uri.fromFile(file);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MIME type for .pptx files.
        i.setDataAndType(uri_doc, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(i);
    }

    private void getPdfFileIntent(File file) {
        // This action string is the value of Intent.ACTION_VIEW.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    private void isIntentAvailable(Intent intent) {
        // Checks first that some activity handles the intent, since startActivity with no handler
        // throws ActivityNotFoundException.
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (resolveInfoList.size() > 0) {
            this.startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the file the download helper would create for the same name and compares canonical
     * paths, which resolves ".." and symbolic links. A path elsewhere gives false.
     */
    private boolean isDownloadedFile(File file) {
        try {
            File expected = FileUtils.createDownloadFile(file.getName());
            return expected != null && expected.getCanonicalPath().equals(file.getCanonicalPath());
        } catch (Exception e) {
            return false;
        }
    }

    private String getFileType(String path) {
        String str = "";
        if (!TextUtils.isEmpty(path)) {
            int i = path.lastIndexOf('.');
            if (i > -1) {
                str = path.substring(i);
            }
        }
        return str;
    }

    @Override
    public void onBackPressed() {
        // A player in full-window mode leaves that mode first, and the activity closes only on a
        // later back press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video manager pauses and resumes in step with the activity.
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
        // Releases the player, clears the bound views and unregisters the download receiver.
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


    /**
     * It is a non-static inner class, so it can call the activity's dismissProgress, openFile and
     * isDownloadedFile.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress dialog is dismissed for any non-null broadcast, before the extra is
                // checked, so a rejected or failed result still clears it.
                dismissProgress();
                Object extra = intent.getSerializableExtra("file");
                // Ignores a missing extra, a non-File extra, and any file outside the download
                // helper's location.
                if (!(extra instanceof File) || !isDownloadedFile((File) extra)) {
                    return;
                }
                File file = (File) extra;
                String type = getFileType(file.getAbsolutePath());
                // Archives are only reported; other files go to openFile, which does nothing for
                // extensions it does not list.
                if (type.equalsIgnoreCase(".zip") ||
                        type.equalsIgnoreCase(".rar") ||
                        type.equalsIgnoreCase(".apk")) {
                    Toast.makeText(BaseResourceDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }
            }
        }
    }
}
