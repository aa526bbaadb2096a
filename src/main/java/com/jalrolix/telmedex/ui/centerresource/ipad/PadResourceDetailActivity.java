/*
 * Shows the details of one library resource and lets the user preview it. onCreate binds the
 * views, prepares the video player, reads the extras written by start and calls reqData. reqData
 * asks the backend for the resource detail; on success it stores resourcesDetail and fills the
 * labels through initData, and on failure it shows a retry state whose button calls reqData again.
 * A tap on the operate row picks an action from the preview URL's extension: the image viewer,
 * inline playback, a download and then TBSFileViewActivity for documents, or a download only for
 * archives and packages. The progress dialog shown before a download is closed either by the
 * download callback or by DownloadSourceEvent.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.openfiles.DownloadSourceEvent;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * pad备课室--库教资源详情
 */
public class PadResourceDetailActivity extends BaseActivity {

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
     * Both come from the launching intent and are sent unchanged as request parameters; they stay
     * null if the extras are absent.
     */
    private String resourceId;
    private String sourceType;

    /**
     * Null until the first successful reqData. initData and operateClick read it, and operateClick
     * does nothing while it is still null.
     */
    private BaseResourcesDetail resourcesDetail;

    /**
     * The extra keys must match those read in getExtrasData. resourcesObj travels as a Parcelable,
     * since it is read back with getParcelableExtra.
     */
    public static void start(Context context, ResourcesObj resourcesObj, String resourceId, String sourceType) {
        Intent intent = new Intent(context, PadResourceDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    /**
     * Optional fallback source for the stage, class and subject labels in initData. Every use
     * checks it for null.
     */
    private ResourcesObj resourcesObj;

    /**
     * Switches the screen between loading, content and retry. It must exist before reqData runs,
     * because reqData calls showLoading first.
     */
    private StateView stateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required-view lookups in the
        // binder find nothing and fail.
        setContentView(R.layout.activity_material_library_detail_pad);
        ButterKnife.bind(this);

        // The player starts with an empty URL and title. The real source is supplied later by
        // setUpLazy in operateClick once the user chooses to play.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption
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


        setupToolbar(toolbar);
        // The extras are read before reqData because the request parameters come from resourceId
        // and sourceType.
        getExtrasData();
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
            sourceType = getIntent().getStringExtra("sourceType");
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
        }
    }

    /**
     * Posts one request and moves the state view to loading. Calling it again, as the retry button
     * does, starts a fresh request and overwrites resourcesDetail on success.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("sourceType", sourceType);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019016", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String json) throws Exception {

                                   // The TypeToken keeps the nested generic type, so Gson builds a
                                   // BaseResourcesDetailResponse inside ApiResponse instead of a
                                   // plain map.
                                   ApiResponse<BaseResourcesDetailResponse> apiResponse = new Gson().fromJson(json,
                                           new TypeToken<ApiResponse<BaseResourcesDetailResponse>>() {
                                           }.getType());
                                   // Content is shown before initData fills the labels. A response
                                   // that is not successful gets the same retry state as a network
                                   // error.
                                   if (apiResponse.getSvcCont().success()) {
                                       stateView.showContent();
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
                           }
                );
        addSubscription(disposable);
    }

    /**
     * Fills the labels from resourcesDetail. It returns without touching any view when the detail
     * or its resourceInfo is null, so the labels keep their layout text.
     */
    private void initData() {
        if (resourcesDetail != null) {
            if (resourcesDetail.getResourceInfo() == null) {
                return;
            }
        } else {
            return;
        }
        tvResName.setText(resourcesDetail.getResourceInfo().getResourceName());
        // The class label joins two parts with no separator: the section name, else the stage name
        // from resourcesObj, followed by the class name from resourcesObj, else the grade name.
        // For example, section empty, stage "Junior", class null and grade "Grade 7" give
        // "JuniorGrade 7".
        String s = "";
        if (!TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSectionName())) {
            s = resourcesDetail.getResourceInfo().getSectionName();
        } else {
            if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
                s = resourcesObj.getStageName();
            }
        }
        String b = "";
        if (resourcesObj != null && !TextUtils.isEmpty(resourcesObj.getClsName())) {
            b = resourcesObj.getClsName();
        } else {
            if (resourcesDetail.getResourceInfo().getGradeName() != null && !"".equals(resourcesDetail.getResourceInfo().getGradeName())) {
                b = resourcesDetail.getResourceInfo().getGradeName();
            }
        }
        tvClsName.setText(s + b);

        // Uses the detail's subject name, else resourcesObj's subject name, and "" when
        // resourcesObj is null.
        tvSubName.setText(TextUtils.isEmpty(resourcesDetail.getResourceInfo().getSubjectName()) ?
                (resourcesObj != null ? resourcesObj.getSubName() : "") : resourcesDetail.getResourceInfo().getSubjectName());

        // The type label is only set for a non-empty resource URL; otherwise it keeps its layout
        // text.
        if (resourcesDetail.getResourceInfo().getResourceURL() != null && resourcesDetail.getResourceInfo().getResourceURL().length() > 0) {
            tvTypeName.setText(FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL()));
        }
        tvKindName.setText(resourcesDetail.getResourceInfo().getClassifyName());

        // Skips both a null value and the literal text "null", since either would otherwise be
        // shown as is.
        if (resourcesDetail.getResourceInfo().getStudyLevel() != null && !"null".equals(resourcesDetail.getResourceInfo().getStudyLevel())) {
            tvSLevel.setText(resourcesDetail.getResourceInfo().getStudyLevel());
        }

        // Attribute names fill the book label and leaf names fill the chapter label, joined by
        // "、". The trailing separator is removed, so units A and B give "A、B". With no units, both
        // labels keep their layout text.
        if (resourcesDetail.getUnitInfo() != null && resourcesDetail.getUnitInfo().size() > 0) {
            StringBuffer sb = new StringBuffer();
            StringBuffer bufferChapt = new StringBuffer();
            for (BaseResourcesDetail.UnitInfoBean unitInfoBean : resourcesDetail.getUnitInfo()) {
                sb.append(unitInfoBean.getAttributeName()).append("、");
                bufferChapt.append(unitInfoBean.getLeafName()).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            bufferChapt.deleteCharAt(bufferChapt.length() - 1);
            tvBookName.setText(sb.toString());
            tvChaptNames.setText(bufferChapt.toString());
        }

        if (resourcesDetail.getKnowledgePointInfo() != null && resourcesDetail.getKnowledgePointInfo().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (BaseResourcesDetail.KnowledgePointInfoBean knowledgePointInfoBean : resourcesDetail.getKnowledgePointInfo()) {
                sb.append(knowledgePointInfoBean.getEduName()).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        // This uses FileUtils.getFileType on the resource URL and compares it with bare extensions
        // such as "jpg". operateClick instead uses the local getFileType on the preview URL, which
        // keeps the leading dot.
        String resourceExtension = FileUtils.getFileType(resourcesDetail.getResourceInfo().getResourceURL());
        // Only the video and audio extensions get the video icon and the play label. Every other
        // extension, including an unknown or empty one, gets the download icon and the preview
        // label.
        if ("jpg".equalsIgnoreCase(resourceExtension) || "png".equalsIgnoreCase(resourceExtension) || "jpeg".equalsIgnoreCase(resourceExtension)
                || "bmp".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("mp4".equalsIgnoreCase(resourceExtension) || "flv".equalsIgnoreCase(resourceExtension)
                || "mpeg".equalsIgnoreCase(resourceExtension) || "wmv".equalsIgnoreCase(resourceExtension)
                || "mpg".equalsIgnoreCase(resourceExtension) || "avi".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("mp3".equalsIgnoreCase(resourceExtension) || "wav".equalsIgnoreCase(resourceExtension) ||
                "wma".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("doc".equalsIgnoreCase(resourceExtension) || "docx".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("ppt".equalsIgnoreCase(resourceExtension) || "pptx".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("xls".equalsIgnoreCase(resourceExtension) || "xlsx".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("pdf".equalsIgnoreCase(resourceExtension)) {
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else {
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        }

    }

    /**
     * The action is chosen from the preview URL, not from the resource URL that initData used for
     * the icon and label. Nothing happens while resourcesDetail is null or the preview URL is
     * empty.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View v) {
        if (resourcesDetail != null && !TextUtils.isEmpty(resourcesDetail.getResourceInfo().getPreviewURL())
                && resourcesDetail.getResourceInfo().getPreviewURL().length() > 0) {
            final String data = resourcesDetail.getResourceInfo().getPreviewURL();
            // The type includes the dot, so a preview path "res/clip.MP4" gives ".MP4", and
            // equalsIgnoreCase still matches it against ".mp4".
            final String type = getFileType(resourcesDetail.getResourceInfo().getPreviewURL());
            if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg")
                || type.equalsIgnoreCase(".bmp")) {
                // The viewer receives a one-element list, with the same URL as the image shown
                // first.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(data);
                BigPictureActivity.start(this, data, imgs);
            } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg")
                    || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi")
                    || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav") || type.equalsIgnoreCase(".wma")) {
                // Playback happens in place: the operate row and the cover image are hidden and
                // the player takes their slot. The row stays hidden, so this branch runs at most
                // once per screen.
                rlOperate.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                // Loads the preview URL with caching enabled and an empty title. The player's
                // title and back button are then hidden.
                videoView.setUpLazy(data, true, null, null, "");
                videoView.getTitleTextView().setVisibility(View.GONE);
                videoView.getBackButton().setVisibility(View.GONE);

                //设置全屏按键功能
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView.startWindowFullscreen(PadResourceDetailActivity.this, false, true);
                    }
                });
                // Playback starts straight away, so the tap both reveals the player and plays the
                // media.
                videoView.getCurrentPlayer().startPlayLogic();
            } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".ppt")
                    || type.equalsIgnoreCase(".pptx") || type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")) {
                // Only .doc, .docx, .ppt, .pptx, .pdf and .txt take this path; any other extension
                // reaches one of the later branches.
                final RxPermissions rxPermissions = RxPermissions.getInstance(PadResourceDetailActivity.this);
                // requestEach emits one Permission per requested permission, so this callback runs
                // once, for the read-storage permission.
                rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    File source;
                                    // The local name is the URL with every "/" replaced by "_", so
                                    // the same URL always maps to the same cached file.
                                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                                    //防止原来存的文件名为错误格式
                                    String suffix = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                    if (("." + suffix).equals(type)) {
                                        source = file;
                                    } else {
                                        file.delete();
                                        source = new File(file.getAbsolutePath() + type);
                                    }
                                    // A missing file starts a download and a progress dialog that
                                    // isOK or onDownloadSourceEvent later closes. This branch does
                                    // not call openFile; only a tap that finds the file already
                                    // present opens it.
                                    if (!source.exists()) {
                                        showProgress("资源下载中，请稍后……");
                                        DownloadDocService.start(mContext, data, false,
                                                false, new DownloadComplateInterface() {
                                                    @Override
                                                    public void isOK(File file) {
                                                        dismissProgress();
                                                    }
                                                }, false);
                                    } else {
                                        openFile(source);
                                    }
                                } else {
                                    Toast.makeText(PadResourceDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                //文件压缩/安装包，无法打开
                final RxPermissions rxPermissions = RxPermissions.getInstance(PadResourceDetailActivity.this);
                // Archives and packages use the same cache-name rule as documents, but a file that
                // is already present is only reported with its saved path and is never opened.
                rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                                    //防止原来存的文件名为错误格式
                                    String suffix = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                                    // Same rename as in the document branch, except that file
                                    // itself is reassigned, so the existence check and the toast
                                    // both use the corrected path.
                                    if (!("." + suffix).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        showProgress("资源下载中，请稍后……");
                                        DownloadDocService.start(mContext, data, false,
                                                false, new DownloadComplateInterface() {
                                                    @Override
                                                    public void isOK(File file) {
                                                        dismissProgress();
                                                    }
                                                }, false);
                                    } else {
                                        Toast.makeText(PadResourceDetailActivity.this,
                                                "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(PadResourceDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // Reached by any other extension, including a preview URL with no dot, where
                // getFileType returns "".
                showToast("该格式不支持预览");
            }
        }
    }

    /**
     * Opens a local document in TBSFileViewActivity. A null file gets a toast, and an extension
     * outside the listed ones does nothing. The checks ignore case, so ".PDF" also opens.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(PadResourceDetailActivity.this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getFileType(file.getAbsolutePath());//获取后缀名
        if (type.equalsIgnoreCase(".doc")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".docx")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".pdf")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".ppt")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".pptx")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".xls")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".xlsx")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        } else if (type.equalsIgnoreCase(".txt")) {
            TBSFileViewActivity.viewFile(PadResourceDetailActivity.this, file.getPath());
        }
    }

    /**
     * Builds a VIEW intent for plain text. From API 24, file URIs cannot be shared with other
     * apps, so the file is wrapped through FileProvider with the authority packageName +
     * ".provider", and read access is granted to the receiver. The provider must cover the file's
     * directory, or getUriForFile throws.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Same construction as getTextFileIntent; only the MIME type differs, here the .docx type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * The legacy .doc MIME type; all other steps match getTextFileIntent.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * The legacy .xls MIME type; getXlsxFileIntent below covers .xlsx.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * The .ppt MIME type; getPptxFileIntent below covers .pptx.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * The PDF variant; unlike the public helpers above it is private, but it builds the intent the
     * same way.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(PadResourceDetailActivity.this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Besides checking, this launches the intent when at least one activity resolves it; with no
     * match, it asks the user to install an office app instead.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (resolveInfo.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(PadResourceDetailActivity.this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns everything from the last dot, dot included, or "" for an empty path or a path with
     * no dot. The dot is searched in the whole string, so "a.v2/file" gives ".v2/file".
     */
    private String getFileType(String path) {
        String type = "";
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf('.');
            if (index > -1) {
                type = path.substring(index);
            }
        }
        return type;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; ButterKnife.unbind then nulls the view fields through the
        // binder, and the activity is removed from the default EventBus.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can close the download progress dialog directly; it is a
     * second way, besides the isOK callback, to end that dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSourceEvent(DownloadSourceEvent event) {
        dismissProgress();
    }
}
