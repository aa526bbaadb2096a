/*
 * Shows the details of one resource, lets its owner share, publish or delete it, and opens the
 * resource file itself. The activity is started with a resource id and a source type. reqData
 * loads the details from the server, keeps them in resourcesDetail, and initData fills the bound
 * views from them; the menu actions and operateClick all read that shared field. Tapping the
 * operate area picks a path by file extension: images go to a picture viewer, audio and video play
 * in the embedded player, and documents or archives are downloaded through DownloadDocService and
 * then opened in an external app or reported as saved. A download finishes either through the
 * callback passed to the service or through DownLoadBroadCast, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachDetailBean;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailResponse;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailShareResponse;
import com.jalrolix.telmedex.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.telmedex.ui.personal.ShowMessageEditTextDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.model.entity.ResourcesObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.pelnevo.pressmart.utils.ToastUtils;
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
 * Uses setupToolbar, mContext, addSubscription, showProgress, dismissProgress and showToast
 * inherited from BaseActivity; each network call hands its Disposable to addSubscription.
 */
public class BaseResourceDetailNewActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder; every bound field is null before ButterKnife.bind and
     * again after unbind in onDestroy.
     */
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Hidden until a media resource is played; its options are set in onCreate and set again in
     * operateClick if it has no current player.
     */
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    /**
     * Hidden together with rlOperate when playback starts, so the player takes their place.
     */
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
    /**
     * Text and colour follow the share state mapped in initData.
     */
    @Bind(R.id.tv_share)
    TextView tvShare;
    /**
     * Text and colour follow the publish status mapped in initData.
     */
    @Bind(R.id.tv_cb)
    TextView tvCb;
    /**
     * Visible only when sourceType is "1"; its click opens the share, publish and delete menu.
     */
    @Bind(R.id.img_menu)
    ImageView imgMenu;

    /**
     * Read only in initData, as a fallback source for section and class names when it is non-null.
     */
    private ResourcesObj resourcesObj;
    /**
     * Comes from the intent extra; sent as the source parameter of the detail request, and the
     * value "1" shows the menu.
     */
    private String sourceType;
    /**
     * Identifies the resource in every request this activity sends.
     */
    private String resourceId;

    /**
     * Null until the first successful detail load; the menu handlers and operateClick check it
     * before reading share state, publish state or the URL.
     */
    private ResourceTeachDetailBean resourcesDetail;

    /**
     * Created anew on each menu tap and dismissed after any item is chosen.
     */
    private ArrowPopup arrowPopup;

    /**
     * Rebuilt on each menu tap; item positions match the ids given to each PopupMenuItem, which
     * the click handler relies on.
     */
    private List<IActionItem> menuList;

    /**
     * Switches the page between loading, content, empty and retry states; it must exist before
     * reqData and the share or delete requests run, since each of them calls it.
     */
    private StateView stateView;

    /**
     * Passes resourceId and sourceType as intent extras, which getExtrasData reads back.
     */
    public static void start(Context context, ResourceListBean resourcesObj,String resourceId, String sourceType) {
        Intent intent = new Intent(context, BaseResourceDetailNewActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    /**
     * The order matters: views must be bound before setupToolbar and getExtrasData use them,
     * getExtrasData must run before reqData so the request carries the id, and stateView must
     * exist before reqData shows the loading state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_new_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getExtrasData();
        setUpView();
        // Injected after the layout so it can cover the content; its retry button reloads the
        // details, not the last failed action.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowPopup = new ArrowPopup(BaseResourceDetailNewActivity.this, 0, true);
                menuList = new ArrayList<>();
                menuList.add(new PopupMenuItem(0, "分享", R.mipmap.sdex_zyxq_fxicon));
                menuList.add(new PopupMenuItem(1, "出版", R.mipmap.sdex_zyxq_cbicon));
                menuList.add(new PopupMenuItem(2, "删除", R.mipmap.sdex_zyxq_scicon));
                arrowPopup.showPopupWindow(v, menuList);
                // The listener is set on the new popup after it is shown, and maps the tapped
                // position back to a menu item id.
                arrowPopup.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int postion) {
                        // postion indexes menuList as built above, so position 0 is share, 1 is
                        // publish and 2 is delete, the same as their ids.
                        PopupMenuItem iActionItem = (PopupMenuItem) menuList.get(postion);
                        int menuItemId = iActionItem.getId();
                        switch (menuItemId) {
                            case 0://分享
                                // Share and delete need the loaded details to read their state;
                                // without them the switch exits and the popup is still dismissed
                                // below.
                                if (resourcesDetail == null) {
                                    break;
                                }
                                // State "1" means sharing is in progress, per the mapping in
                                // initData, so a second share is refused with a toast.
                                if (resourcesDetail.getState().equals("1")){
                                    ToastUtils.show("资源分享中，无法再次分享");
                                }else {
                                    reqShareData();
                                }

                                break;
                            case 1://出版
                                // Publishing does not read resourcesDetail, so it opens the price
                                // dialog even before the details have loaded.
                                reqCbData();
                                break;
                            case 2://删除
                                if (resourcesDetail == null) {
                                    break;
                                }
                                // Deletion is refused while sharing is in progress or while
                                // publishStatus is "1"; otherwise the delete request is sent.
                                if (resourcesDetail.getState().equals("1")){
                                    ToastUtils.show("资源分享中，无法删除");
                                }else {
                                    if (resourcesDetail.getPublishStatus().equals("1")){
                                        ToastUtils.show("资源出版中，无法删除");
                                    }else {
                                        reqDeleteData();
                                    }
                                }
                                break;
                        }
                        // Runs after every menu item, including the early exits above.
                        arrowPopup.dismiss();
                    }
                });
            }
        });
        reqData();
        // Sets the player's options once with an empty URL; operateClick supplies the real address
        // later through setUpLazy.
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
    }

    /**
     * Reads the two extras written by start. Menu visibility is decided here, which is why imgMenu
     * must already be bound when this runs.
     */
    private void getExtrasData() {
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra("resourceId");
            sourceType = getIntent().getStringExtra("sourceType");
        }
        if (sourceType.equals("1")) {
            imgMenu.setVisibility(View.VISIBLE);
        } else {
            imgMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a share request for the current resource and user, and covers the page with the
     * loading state until the reply arrives.
     */
    private void reqShareData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("userId",FastData.getUserId());
        // The string passed to setupParams selects the server operation; each request in this
        // activity uses its own code with the same parameter-map pattern and receives the reply as
        // a JSON string.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019184", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parsing with a TypeToken lets Gson keep the generic response type inside
                        // ApiResponse.
                        ApiResponse<CenterResouceTeachDetailShareResponse> apiResponse = new Gson().fromJson(s
                         , new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {}.getType());
                        stateView.showContent();
                        // Both branches show the response's data text, so the toast carries the
                        // server's message whatever the status; the details are not reloaded, so
                        // tvShare keeps its old text until the next reqData.
                        if (apiResponse.getSvcCont().getStatus().equals("1")){
                            ToastUtils.show(apiResponse.getSvcCont().getData());
                        }else {
                            ToastUtils.show(apiResponse.getSvcCont().getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading cover is removed, and no message or retry state
                        // is shown.
                        stateView.showContent();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Asks for a publish price in a dialog and, once one is entered, sends the publish request;
     * unlike share and delete, it shows no loading state.
     */
    private void reqCbData() {
        ShowMessageEditTextDialog dialogShowText = ShowMessageEditTextDialog.newInstance(mContext, "出版定价", "", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageEditTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                // The price field is looked up inside the dialog's own view, by the id tv_message,
                // each time the confirm button is tapped.
                EditText etPrice = (EditText) dialogShowText.getView().findViewById(R.id.tv_message);
                // An empty field keeps the dialog open and shows a prompt; any non-empty text is
                // sent as the price string exactly as typed.
                if (TextUtils.isEmpty(etPrice.getText())){
                    Toast.makeText(BaseResourceDetailNewActivity.this, "请输入出版价格", Toast.LENGTH_SHORT).show();
                }else {
                    dialogShowText.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put("resourceId", resourceId);
                    params.put("publishPeopleId",FastData.getUserId());
                    params.put("price",etPrice.getText().toString());
                    Disposable disposable = RequestCompat.getInstance()
                            .setupParams("FUNCM2019022", params)
                            .compose(SchedulersCompat.<String>applyIoSchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    ApiResponse<CenterResouceTeachDetailShareResponse> apiResponse = new Gson().fromJson(s
                                            , new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {}.getType());
                                    // Both branches show the errorInfo text of the reply, whereas
                                    // share and delete show the data text.
                                    if (apiResponse.getSvcCont().getStatus().equals("1")){
                                        ToastUtils.show(apiResponse.getSvcCont().getErrorInfo());
                                    }else {
                                        ToastUtils.show(apiResponse.getSvcCont().getErrorInfo());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Failures end here without any message.
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    addSubscription(disposable);
                }
            }
        });
        // Shows the dialog only if it is not already added, visible or being removed, so the
        // fragment is never added twice.
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Sends a delete request. On status "1" it closes the page with result code 999 so the caller
     * can react; on any other status it stays on the page after the toast.
     */
    private void reqDeleteData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("userId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019183", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<CenterResouceTeachDetailShareResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                        }.getType());
                        stateView.showContent();
                        if (apiResponse.getSvcCont().getStatus().equals("1")){
                            ToastUtils.show(apiResponse.getSvcCont().getData());
                        }else {
                            ToastUtils.show(apiResponse.getSvcCont().getData());
                            // Returning here skips the delayed close, leaving the page open after
                            // a refused delete.
                            return;
                        }
                        // close the page shortly after, returning result code 999
                        Handler handler = new Handler() {
                            // new Handler() binds to the looper of the thread running this
                            // consumer, so this runs on that thread; the message value 1 is not
                            // read.
                            public void handleMessage(Message msg) {
                                Intent intent = new Intent();
                                // setResult must come before finish for the caller to receive 999.
                                setResult(999, intent);
                                finish();
                            }
                        };
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed delete shows the retry state, whose button reruns reqData
                        // rather than the delete.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    //获取资源详情
    private void reqData() {
        // Covers the page with the loading state; every outcome below replaces it with content,
        // empty or retry.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        // Only this request sends the source type, under the key source.
        params.put("source", sourceType);
        params.put("userId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019182", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<CenterResouceTeachDetailResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailResponse>>() {
                        }.getType());
                        // success() is the response's own check; a false result shows retry, the
                        // same as a network error.
                        if (apiResponse.getSvcCont().success()) {
                            stateView.showContent();
                            resourcesDetail = apiResponse.getSvcCont().getData();
                            // Details with no name, no URL and an empty creation time count as an
                            // empty resource: the empty state is shown and the views are not
                            // filled.
                            if (resourcesDetail.getResName() == null && resourcesDetail.getResourceUrl() == null && TextUtils.isEmpty(resourcesDetail.getCreateTime())) {
                                stateView.showEmpty();
                            } else {
                                initData();
                            }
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
     * Copies resourcesDetail into the bound views; reqData calls it only after a successful,
     * non-empty load, and it checks for null again here.
     */
    private void initData() {
        if (resourcesDetail != null) {
            //资源名称
            tvResName.setText(resourcesDetail.getResName());
            //资源所属的学段
            String sectionName = "";
            // The section name prefers the details and falls back to the stage name in
            // resourcesObj; the class name below prefers resourcesObj and falls back to the grade
            // name in the details.
            if (!TextUtils.isEmpty(resourcesDetail.getSectionName())) {
                sectionName = resourcesDetail.getSectionName();
            } else if (resourcesObj != null) {
                if (resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
                    sectionName = resourcesObj.getStageName();
                }
            }
            //资源所属的班级
            String clsName = "";
            if (resourcesObj != null && !TextUtils.isEmpty(resourcesObj.getClsName())) {
                clsName = resourcesObj.getClsName();
            } else if (resourcesDetail.getGradeName() != null && !"".equals(resourcesDetail.getGradeName())) {
                clsName = resourcesDetail.getGradeName();
            }
            // getSourceType turns the numeric resType code into a label; any code it does not know
            // shows its default label.
            tvSubName.setText(getSourceType(resourcesDetail.getResType()));/*文件类型*/
            tvTypeName.setText(resourcesDetail.getStudyLevel());
            // Example: a useTimes of 5 gives the text "使用5次".
            useCount.setText("使用" +resourcesDetail.getUseTimes()+"次");
            // An empty description shows a placeholder instead of a blank area.
            if (resourcesDetail.getDesc().equals("")){
                jjContent.setText("暂无简介");
            }else {
                jjContent.setText(resourcesDetail.getDesc());
            }
            tvKindName.setText(resourcesDetail.getApplyLevel());
            //适合水平：小学·二年级·科学
            if (resourcesDetail.getStudyLevel() != null && !"null".equals(resourcesDetail.getStudyLevel())) {
                // Joins section, grade and subject with a middle dot, in the form of the example
                // above; this is only set when the study level is neither null nor the literal
                // text "null".
                tvSLevel.setText(resourcesDetail.getSectionName() + "·" + resourcesDetail.getGradeName()
                        + "·" + resourcesDetail.getSubjectName());
            }

            //适用章节
            if (resourcesDetail.getChaptNames() != null && resourcesDetail.getChaptNames().size() > 0) {
                // Joins chapter names with 、: ["A","B"] builds "A、B、", and deleteCharAt drops the
                // final separator to give "A、B"; the size check guarantees there is at least one
                // separator to remove.
                StringBuffer sb = new StringBuffer();
                for (String s : resourcesDetail.getChaptNames()) {
                    sb.append(s).append("、");
                }
                sb.deleteCharAt(sb.length() - 1);
                tvChaptNames.setText(sb.toString());
            }
            //适用知识点
            if (resourcesDetail.getKpNames() != null && resourcesDetail.getKpNames().size() > 0) {
                // Knowledge point names are joined the same way but shown in tvBookName.
                StringBuffer sb = new StringBuffer();
                for (String s : resourcesDetail.getKpNames()) {
                    sb.append(s).append("、");
                }
                sb.deleteCharAt(sb.length() - 1);
                tvBookName.setText(sb.toString());
            }

            // The raw creation time is reformatted by DateUtil.transformDate2 before it is shown.
            tvTime.setText(DateUtil.transformDate2(resourcesDetail.getCreateTime()));

            //分享的状态 0未分享 1状态分享中 2分享成功 3分享失败
            if ("1".equals(resourcesDetail.getState())){
                tvShare.setText("分享未审核");
            }else if ("2".equals(resourcesDetail.getState())){
                tvShare.setText("分享审核通过");
                // Only the passed and failed states change the text colour; the other states keep
                // the colour the view already has.
                tvShare.setTextColor(Color.parseColor("#10C8A3"));
            }else if ("3".equals(resourcesDetail.getState())){
                tvShare.setText("分享审核未通过");
                tvShare.setTextColor(Color.parseColor("#F53535"));
            } else {
                tvShare.setText("未分享");
            }

                //出版审核状态
                if ("0".equals(resourcesDetail.getPublishStatus())) {
                    tvCb.setText("出版审核中");
                } else if ("1".equals(resourcesDetail.getPublishStatus())) {
                    tvCb.setText("出版审核通过");
                    tvCb.setTextColor(Color.parseColor("#10C8A3"));
                } else if ("2".equals(resourcesDetail.getPublishStatus())) {
                    tvCb.setText("出版审核失败");
                    tvCb.setTextColor(Color.parseColor("#F53535"));
                } else if ("3".equals(resourcesDetail.getPublishStatus())) {
                    // Status 3 means not published; a status outside 0 to 3 matches no branch and
                    // leaves the text and colour of tvCb unchanged.
                    tvCb.setText("未出版");
                }

            // These comparisons expect the extension from FileUtils.getFileType without a leading
            // dot and ignore case, so "…/a.MP4" gets the video icon and the play label;
            // operateClick uses this class's getFileType, which keeps the dot, so the two lists
            // must be kept in step when a format is added.
            String fileType = FileUtils.getFileType(resourcesDetail.getResourceUrl());
            if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {//图片
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_tpicon);
                tvOperateName.setText("点击预览");
            } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType)
                    || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {//视频
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyxq_spicon);
                tvOperateName.setText("点击播放");
            } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {//音频
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_ypicon);
                tvOperateName.setText("点击播放");
            } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {   //doc文档
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {  //ppt文档
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {   //excle文档
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else if ("pdf".equalsIgnoreCase(fileType)) {   //pdf文档
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_wdicon);
                tvOperateName.setText("点击预览");
            } else {
                // Any other extension, including none, gets the generic icon; .txt files land here
                // too, although operateClick opens them as documents.
                ivOperate.setBackgroundResource(R.mipmap.sdej_zyzx_qticon);
                tvOperateName.setText("点击预览");
            }
        }
    }

    /**
     * Maps the server's resType code to a label: 1 document, 2 audio, 3 video, 4 image, 7
     * animation. Any other code, including null, 5 or 6, yields the unknown label.
     */
    private String getSourceType(String resType) {
        String srcType = "未知";
        if ("1".equals(resType)) {
            srcType = "文档";
        } else if ("2".equals(resType)) {
            srcType = "音频";
        } else if ("3".equals(resType)) {
            srcType = "视频";
        } else if ("4".equals(resType)) {
            srcType = "图片";
        }
        else if ("7".equals(resType)) {
            srcType = "动画";
        }
        return srcType;
    }



    /**
     * Registers DownLoadBroadCast for the download action string and keeps it in the receiver
     * field so onDestroy can unregister it; this happens in onCreate, before operateClick can
     * start any download.
     */
    private void setUpView() {
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 操作
     *
     * @param view
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        // Picks what to do with the resource URL by its extension: a picture viewer, the embedded
        // player, a document download and open, an archive download, or a toast for an unknown
        // format.
        Log.d("33333", "operateClick: njsruifjiasdjfoiea");
        // Returns when there are no details or the URL is null or empty, so the code below always
        // has a URL of at least one character.
        if (resourcesDetail == null || resourcesDetail.getResourceUrl() == null
                || "".equals(resourcesDetail.getResourceUrl())) {
            return;
        } else if (resourcesDetail == null || TextUtils.isEmpty(resourcesDetail.getResourceUrl())) {
            return;
        }
        int length = resourcesDetail.getResourceUrl().length();
        if (length > 0) {
            String requestResourceUrl = resourcesDetail.getResourceUrl();
            String type = getFileType(resourcesDetail.getResourceUrl());
            Log.d("33333", "operateClick: " + requestResourceUrl);
            if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png")
                    || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {//图片
                // The viewer receives the URL both as the current picture and as a one-item list.
                final ArrayList<String> img = new ArrayList<>();
                img.add(requestResourceUrl);
                BigPictureActivity.start(this, requestResourceUrl, img);
            } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv")
                    || type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv")
                    || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi")//视频
                    || type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav")
                    || type.equalsIgnoreCase(".wma")) {//音频
                // Audio and video share the embedded player; the operate area and the cover image
                // are hidden so the player replaces them.
                rlOperate.setVisibility(View.GONE);
                // img here is the bound ImageView field, because the list named img exists only
                // inside the image branch.
                img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                // setUpLazy stores the URL without preparing it, with caching during play turned
                // on; playback starts only at startPlayLogic below.
                videoView.setUpLazy(requestResourceUrl, true, null, null, "");
                //隐藏标题和返回键
                videoView.getTitleTextView().setVisibility(View.GONE);
                videoView.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onBackPressed leaves this fullscreen mode before it closes the activity.
                        videoView.startWindowFullscreen(BaseResourceDetailNewActivity.this, false, true);
                    }
                });
                // The options from onCreate are applied again only when the player reports no
                // current player; otherwise the empty first branch leaves it unchanged.
                if (videoView != null && videoView.getCurrentPlayer() != null) {
                } else {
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
                }
                // Starts loading and playing the URL set by setUpLazy.
                videoView.getCurrentPlayer().startPlayLogic();
            }
            else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx")
                    || type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx")
                    || type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".xlsx")
                    || type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".txt")) {//文档
                // Documents need storage read permission before a local copy is looked up;
                // requestEach emits one Permission for the single permission requested.
                RxPermissions.getInstance(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(requestResourceUrl.replace("/", "_"));
                                    // If the path's last extension differs from type, the file is
                                    // deleted and type is appended, so openFile can choose a
                                    // viewer by extension; this comparison is case-sensitive,
                                    // unlike the branch test above.
                                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    // An existing copy opens at once; otherwise a progress dialog
                                    // covers the download, and the callback dismisses it and opens
                                    // the file once it exists.
                                    if (!file.exists()) {
                                        showProgress("资源下载中，请稍后……");
                                        DownloadDocService.start(BaseResourceDetailNewActivity.this, requestResourceUrl, false, type, new DownloadComplateInterface() {
                                            @Override
                                            public void isOK(File file) {
                                                if (file.exists()) {
                                                    dismissProgress();
                                                    openFile(file);
                                                }
                                            }
                                        }, false);
                                    }else {
                                        openFile(file);
                                    }
                                } else {
                                    // Without the permission nothing is downloaded, and the user
                                    // is asked to enable storage access.
                                    Toast.makeText(BaseResourceDetailNewActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
            else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {//下载文档
                // Archives and packages follow the same permission and cache steps, but an
                // existing copy is only reported with its saved path; after a fresh download,
                // openFile has no branch for these extensions.
                RxPermissions.getInstance(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    File file = FileUtils.createDownloaderSelfLearningFile(requestResourceUrl.replace("/", "_"));
                                    if (!file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equals(type)) {
                                        file.delete();
                                        file = new File(file.getAbsolutePath() + type);
                                    }
                                    if (!file.exists()) {
                                        showProgress("资源下载中，请稍后……");
                                        DownloadDocService.start(BaseResourceDetailNewActivity.this, requestResourceUrl, false, type, new DownloadComplateInterface() {
                                            @Override
                                            public void isOK(File file) {
                                                if (file.exists()) {
                                                    dismissProgress();
                                                    openFile(file);
                                                }
                                            }
                                        }, false);
                                    }else {
                                        Toast.makeText(BaseResourceDetailNewActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(BaseResourceDetailNewActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // Any extension outside these lists, or none, ends here.
                showToast("未知格式，无法打开");
            }
        }
    }

    /**
     * Chooses the viewer intent by the file's own extension, dot included; it handles eight
     * extensions, and any other, such as .zip, does nothing.
     */
    private void openFile(File outputFile) {
        if (outputFile == null) {
            Toast.makeText(BaseResourceDetailNewActivity.this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getFileType(outputFile.getAbsolutePath());
        if (type.equalsIgnoreCase(".doc") ) {//doc
            getWordFileIntent(outputFile);
        } else if (type.equalsIgnoreCase(".docx")) {//docx
            getDocxFileIntent(outputFile);
        }else if (type.equalsIgnoreCase(".pdf") ) {//pdf
            getPdfFileIntent(outputFile);
        } else if (type.equalsIgnoreCase(".ppt") ) {//ppt
            getPptFileIntent(outputFile);
        } else if (type.equalsIgnoreCase(".pptx")) {//pptx
            getPptxFileIntent(outputFile);
        } else if (type.equalsIgnoreCase(".xls")) {//xls
            getExcelFileIntent(outputFile);
        }  else if (type.equalsIgnoreCase(".xlsx")) {//xlsx
            getXlsxFileIntent(outputFile);
        }else if (type.equalsIgnoreCase(".txt")) {
            getTextFileIntent(outputFile);
        }

    }

    /**
     * Builds a VIEW intent for a plain-text file; the Word, Excel, PowerPoint and PDF builders
     * below follow the same steps and differ only in MIME type.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Grants the receiving app read access to the content URI; without it the viewer cannot
        // open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        // The viewer is started only if some installed activity can handle this intent.
        isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the .docx MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Same steps, with the MIME type for .xls files.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Same steps, with the MIME type for .ppt files.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * 判断intent是否可用
     *
     * @param intent
     */
    private void isIntentAvailable(Intent intent) {
        // Queries the activities that resolve the intent; an empty list shows a prompt to install
        // an office app instead of letting startActivity throw ActivityNotFoundException.
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(BaseResourceDetailNewActivity.this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as the other builders, with the PDF MIME type.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Set in setUpView and unregistered in onDestroy if it is non-null.
     */
    private DownLoadBroadCast receiver;

    /**
     * An inner class so it can call dismissProgress and openFile on the activity; it expects the
     * broadcast to carry the downloaded File as the serializable extra "file".
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Progress is dismissed for any broadcast with an intent, before the file is
                // checked.
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                String type = getFileType(file.getAbsolutePath());
                // Archives and packages are only reported with their saved path; every other type
                // goes to openFile, which ignores types it does not know.
                if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")){//下载文档
                    Toast.makeText(BaseResourceDetailNewActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }else {
                    openFile(file);
                }
            }
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included: "dir/report.docx" gives
     * ".docx", "readme" gives "", and null or empty input gives "". Only the last dot counts, so
     * "a.b/c" gives ".b/c".
     */
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i > -1) {
            str = paramString.substring(i);
        }
        return str;
    }


    /**
     * Back first leaves player fullscreen; only when the player was not in fullscreen does the
     * activity handle back normally.
     */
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
        // Pauses shared playback while the activity is not in front; onResume resumes it.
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

    /**
     * Releases every player managed by GSYVideoManager, clears the bound views and unregisters the
     * receiver from setUpView; the null check covers a receiver that was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
