/*
 * Shows the selected resources as a list, or as a three-column grid on pads, and lets the user
 * rename, delete or add them. start() stores every launch parameter in static fields, which
 * onCreate, the add-resource dialog and the back handlers read later. A ResetNameEvent updates the
 * shared list and is sent to the server by resetNameRequest. An UploadEvent opens the media
 * picker; its result is checked by suffix in onActivityResult and sent on as an
 * UploadVideoPicEvent. Leaving by the back key or the return icon posts an UpdateResourceEvent
 * carrying the current list and selectType.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.UploadEvent;
import com.jalrolix.telmedex.support.events.UploadVideoPicEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2ExpandResouceAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.ResetNameDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.SelectResourceTwoDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ResetNameEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.UpdateResourceEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.pictureselector.GlideEngine;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.SaveResourceResponse;
import com.library.okhttp.request.RequestCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择资源页面
 */
public class SelectResourceRadioActivity extends BaseActivity implements IEventBus, View.OnClickListener {

    /**
     * Launch parameters are written by start() and read by onCreate and by the add-resource dialog
     * in onClick; as static fields they are shared by all instances and hold the values of the
     * latest start() call.
     */
    public static DictObj gradeObj;
    public static SubjectObj mSubjectObj;
    public static PhaseObj mPhaseObj;
    public static String bookId;
    public static String nodeId;
    public static String nodeLeafId;
    public static String testType;
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    public static String nodeTitle;//章节模块的nodeTitle
    /**
     * Static, so the item listener and the event handlers reach the same adapter and list; start()
     * stores the caller's list object itself, so deletes and renames made here change the caller's
     * list as well.
     */
    private static PublishStep2ExpandResouceAdapter adapter;
    private static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();
    private SelectResourceTwoDialog dialog;
    @Bind(R.id.iv_left_return)
    ImageView iv_left_return;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    FragmentManager manager = getSupportFragmentManager();
    File selImageFile;
    /**
     * Set to the newest instance in onCreate.
     */
    public static SelectResourceRadioActivity instance = null;
    /**
     * Request code matched in onActivityResult for the crop result; the media picker uses
     * PictureConfig.CHOOSE_REQUEST instead.
     */
    private static final int CROP_IMG_AVATAR_CODE = 100;
    private static String type = ""; //"radio" 时为同步资源页面，否则为拓展资源页面
    private static String selectType = ""; //资源类型，返回时随 UpdateResourceEvent 发出
    private static String knowledgeId; //知识点id
    private static String knowledgeName; //知识点名称
    private static String unitId;
    private static String publishType;
    private static PublishBean publishBean;//布置页面实体对象
    //重命名dialog对象
    private ResetNameDialog resetNameDialog;
    /**
     * Found with findViewById in initView rather than bound by ButterKnife, so initView must run
     * before setupView touches rv_ac_wrtings or select_publish.
     */
    private static ImageView select_publish;
    private static RecyclerView rv_ac_wrtings;
    private static LinearLayout ll_no_contact;
    /**
     * Index and new name from the last ResetNameEvent; resetNameRequest reads position, so the
     * handler must store it before sending the request.
     */
    private int position;
    private String editName;
    /**
     * Selection mode and media kind from the last UploadEvent, passed on to videoOrPicSelector.
     */
    private String type1 = "";
    private String type2 = "";

    /**
     * @param type                    "radio" 时标题为同步资源，否则为拓展资源
     * @param resouceObjs             已选资源
     * @param selectType_             资源类型，返回时随 UpdateResourceEvent 发出
     * @param knowledgeId_            知识点id
     * @param knowledgeName_          知识点名称
     * @param mNodeId                 章节模块的nodeId
     * @param mNodeLeafId             章节模块的nodeLeafId
     * @param mTitle                  章节模块的nodeTitle
     * @param publishBean_            布置页面实体对象
     */
    public static void start(Context context, String type, List<PublishStep2ResouceObj> resouceObjs, PhaseObj mPhase_Obj,
                             DictObj gradeObj_, SubjectObj mSubject_Obj, String book_Id,
                             String mNodeId, String mNodeLeafId, String mClassifyObj, String mTitle,
                             DictObj phaseObj_, DictObj subjectObj_, String selectType_, String knowledgeId_, String knowledgeName_,
                             String publishType_, PublishBean publishBean_, String unitId_) {
        // startActivity only queues the launch, so the static fields assigned below are already
        // set when the new instance's onCreate reads them.
        Intent intent = new Intent(context, SelectResourceRadioActivity.class);
        context.startActivity(intent);
        SelectResourceRadioActivity.type = type;
        SelectResourceRadioActivity.selectResouceObjs = resouceObjs;
        SelectResourceRadioActivity.mPhaseObj = mPhase_Obj;
        SelectResourceRadioActivity.gradeObj = gradeObj_;
        SelectResourceRadioActivity.mSubjectObj = mSubject_Obj;
        SelectResourceRadioActivity.bookId = book_Id;
        SelectResourceRadioActivity.nodeId = mNodeId;
        SelectResourceRadioActivity.nodeLeafId = mNodeLeafId;
        SelectResourceRadioActivity.testType = mClassifyObj;
        SelectResourceRadioActivity.nodeTitle = mTitle;
        SelectResourceRadioActivity.phaseObj = phaseObj_;
        SelectResourceRadioActivity.subjectObj = subjectObj_;
        SelectResourceRadioActivity.selectType = selectType_;
        SelectResourceRadioActivity.knowledgeId = knowledgeId_;
        SelectResourceRadioActivity.knowledgeName = knowledgeName_;
        SelectResourceRadioActivity.publishType = publishType_;
        SelectResourceRadioActivity.publishBean = publishBean_;
        SelectResourceRadioActivity.unitId = unitId_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_select_resource);
        // Binding fills iv_left_return and tv_action_title, which the next lines use.
        ButterKnife.bind(this);
        instance = this;
        initHead();
        iv_left_return.setOnClickListener(this);

        // Any other value, including null, gives the extension-resource title.
        if ("radio".equals(type)) {
            tv_action_title.setText("同步资源");
        } else {
            tv_action_title.setText("拓展资源");
        }
        initView();
        setupView();
    }

    private void initView() {
        rv_ac_wrtings = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings);
        ll_no_contact = (LinearLayout) findViewById(com.jalrolix.telmedex.teacher.R.id.ll_no_contact);
        select_publish = (ImageView) findViewById(com.jalrolix.telmedex.teacher.R.id.select_publish);
        select_publish.setOnClickListener(this);

        // A null or empty list shows the placeholder instead of the list; the delete handler
        // repeats the same check.
        if (selectResouceObjs == null || selectResouceObjs.size() == 0) {
            rv_ac_wrtings.setVisibility(View.GONE);
            ll_no_contact.setVisibility(View.VISIBLE);
        } else {
            rv_ac_wrtings.setVisibility(View.VISIBLE);
            ll_no_contact.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        // 15 dp converted to pixels and truncated to int; at a density of 2.0 this gives 30.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        if (Utils.isPad2(mContext)) {
            rv_ac_wrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
            Log.e("@@##", "++++++++space" + space);
            // The adapter position modulo 3 gives the column. With space 30, column 0 gets left 30
            // and right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30. Every item
            // therefore gets 40 in total, and both outer edges get the full 30.
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
        } else {
            select_publish.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.fabu_icon);
            rv_ac_wrtings.setLayoutManager(new LinearLayoutManager(SelectResourceRadioActivity.this));
            // On phones there is one column, with the full space above, left and right of each
            // item and none below.
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            });
        }
        // The adapter shows the same list object that delete and rename change, so
        // notifyDataSetChanged alone refreshes the items.
        adapter = new PublishStep2ExpandResouceAdapter(com.jalrolix.telmedex.teacher.R.layout.item_select_expand_resource, selectResouceObjs);
        rv_ac_wrtings.setAdapter(adapter);
        // Plain item clicks do nothing; only the rename and delete buttons inside an item act.
        rv_ac_wrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "++++++++++onItemChildClick");
                if (view.getId() == com.jalrolix.telmedex.teacher.R.id.tv_reset_btn) {
                    // On pads the rename dialog opens, with "2" or "1" chosen by isPad2(activity);
                    // otherwise ResetNameActivity is started. Both receive the item position and
                    // its current name.
                    if (Utils.isPad2(mContext)) {
                        if (Utils.isPad2(activity)) {
                            resetNameDialog = ResetNameDialog.newInstance(BaseActivity.mContext, "2", position, selectResouceObjs.get(position).getResourceNameX());
                        } else {
                            resetNameDialog = ResetNameDialog.newInstance(BaseActivity.mContext, "1", position, selectResouceObjs.get(position).getResourceNameX());
                        }
                        // Showing the dialog only when it is not already added, visible or being
                        // removed keeps repeated taps from adding the same fragment twice.
                        if (resetNameDialog != null && !resetNameDialog.isAdded() && !resetNameDialog.isVisible() && !resetNameDialog.isRemoving()) {
                            resetNameDialog.show(getSupportFragmentManager(), "");
                        }
                    } else {
                        ResetNameActivity.start(BaseActivity.mContext, position, selectResouceObjs.get(position).getResourceNameX());
                    }
                } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.tv_delete_btn) {
                    // Removing from the shared list also removes the item from the caller's list;
                    // when the list becomes empty, the placeholder replaces the list view.
                    SelectResourceRadioActivity.selectResouceObjs.remove(position);
                    if (selectResouceObjs == null || selectResouceObjs.size() == 0) {
                        rv_ac_wrtings.setVisibility(View.GONE);
                        ll_no_contact.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with repeat count 0 is consumed: it hands back the list and finishes.
        // Repeats of a held back key, and every other key, return false and are not consumed here.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    //此处返回选中状态的资源
                    EventBus.getDefault().post(new UpdateResourceEvent(selectResouceObjs, selectType));
                    finish();
                } else {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The return icon does the same as the back key: it posts the current list with
            // selectType, then finishes.
            case R.id.iv_left_return:
                //此处返回选中状态的资源
                EventBus.getDefault().post(new UpdateResourceEvent(selectResouceObjs, selectType));
                finish();
                break;
            case com.jalrolix.telmedex.teacher.R.id.select_publish:
                // The dialog is built on the first tap from the static launch parameters and the
                // shared list, then reused on later taps.
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = SelectResourceTwoDialog.newInstance(mContext, "2", "SelectResourceRadioActivity", mPhaseObj,
                                gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, testType, nodeTitle, phaseObj,
                                subjectObj, type, knowledgeId, knowledgeName, publishType, publishBean, selectResouceObjs);
                    } else {
                        dialog = SelectResourceTwoDialog.newInstance(mContext, "1", "SelectResourceRadioActivity", mPhaseObj,
                                gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, testType, nodeTitle, phaseObj,
                                subjectObj, type, knowledgeId, knowledgeName, publishType, publishBean, selectResouceObjs);
                    }
                }
                // The same show guard as the rename dialog, so repeated taps do not add it twice.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##", "++++++333");
        // Cancelled picks, or results with no Intent, are ignored and the activity stays open.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                //处理图片裁剪结果
                case CROP_IMG_AVATAR_CODE:
                    Log.e("@@##", "++++++999");
                    // Only the first entry of "select_photos" is used; its local path becomes
                    // selImageFile before the activity finishes.
                    List<ImgObj> mImgObj = data.getParcelableArrayListExtra("select_photos");
                    selImageFile = new File(mImgObj.get(0).getLocalPath());
                    Log.e("@@##", "++++++selImageFile" + selImageFile);
                    finish();//图片上传后 不需要返回此处选中状态资源
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    Log.e("@@##", "++++++CHOOSE_REQUEST");
                    List<LocalMedia> selectVideoList = PictureSelector.obtainMultipleResult(data);
                    // 图片、视频、音频选择结果回调
                    PictureSelector.putIntentResult(null);
                    Log.e("@@##", "++++++selectVideoList" + selectVideoList.size());
                    // Every picked file must pass the suffix check. The first file that fails
                    // shows a toast and returns, so nothing is posted and the activity stays open,
                    // even if other files passed.
                    for (LocalMedia media : selectVideoList) {
                        Log.e("@@##", "压缩::" + media.getCompressPath());
                        Log.e("@@##", "原图::" + media.getPath());
                        Log.e("@@##", "裁剪::" + media.getCutPath());
                        Log.e("@@##", "是否开启原图::" + media.isOriginal());
                        Log.e("@@##", "原图路径::" + media.getOriginalPath());
                        Log.e("@@##", "Android Q 特有Path::" + media.getAndroidQToPath());

                        // The extension is whatever follows the last dot in the path. A path with
                        // no dot uses the whole path as the suffix, which the check below rejects.
                        String[] all = media.getPath().split("\\.");
                        Log.e("@@##", "+++++++++all0" + all[0]);
                        Log.e("@@##", "+++++++++all1" + (all.length > 1 ? all[1] : ""));
                        int index = all.length;
                        Log.e("@@##", "+++++++++index-1" + (index - 1));
                        Log.e("@@##", "+++++++++all1" + all[index - 1]);
                        // For example, a path ending in "clip.mp4" gives the suffix "mp4" and
                        // passes. The comparison is exact, so "MP4" does not match.
                        String suffix = all[index - 1];
                        if ("png".equals(suffix) || "wmv".equals(suffix) || "mp4".equals(suffix) || "flv".equals(suffix)
                                || "mpeg".equals(suffix) || "mpg".equals(suffix)
                                || "jpg".equals(suffix) || "jpeg".equals(suffix)
                                || "gif".equals(suffix) || "bmp".equals(suffix)) {
                            Log.e("@@##", "+++++++++all1" + suffix);
                        } else {
                            showToast(suffix + "格式资源暂不支持上传！");
                            return;
                        }
                    }
                    // Reached only when every file passed; the whole list goes out in one
                    // UploadVideoPicEvent tagged "radio" and "video", whatever kind of media was
                    // picked.
                    EventBus.getDefault().post(new UploadVideoPicEvent("radio", "video", selectVideoList));
                    finish();//图片上传后 不需要返回此处选中状态资源
                    break;
            }
        }
    }

    /**
     * Stores the event's two values in type1 and type2 and opens the picker with them; the picked
     * files come back to onActivityResult under CHOOSE_REQUEST.
     */
    @Subscribe
    public void mUploadEvent(UploadEvent mUploadEvent) {
        Log.e("@@##", "++++++mUploadEvent???");
        if (mUploadEvent != null) {
            type1 = mUploadEvent.getType1();
            type2 = mUploadEvent.getType2();
            videoOrPicSelector(type1, type2);//打开图片、视频选择
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Applies the new name to the list first, so it shows at once, then sends it to the server;
     * the event's position must be a valid index into selectResouceObjs.
     */
    @Subscribe
    public void mResetNameEvent(ResetNameEvent mResetNameEvent) {
        Log.e("@@##", "++++++here???");
        if (mResetNameEvent != null) {
            position = mResetNameEvent.getPosition();
            editName = mResetNameEvent.getEditName();
            selectResouceObjs.get(position).setResourceNameX(editName);
            adapter.notifyDataSetChanged();
            resetNameRequest();

        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * 重命名按钮请求
     */
    private void resetNameRequest() {
        showProgress("正在加载中...");
        // Sends the name just set and the item's id, both read from the list at the stored
        // position.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("resourceRename", selectResouceObjs.get(position).getResourceNameX());
        paramsMap.put("resourceId", selectResouceObjs.get(position).getResourceIdX());
        // The request runs on the schedulers set by applyIoSchedulers, and its disposable is
        // handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019021",
                paramsMap)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "resetNameRequest+++++++++response" + response);
                    Log.e("@@##", "+++++++++234");
                    // The TypeToken keeps the generic type, so Gson can build a
                    // BaseHttpResponse<SaveResourceResponse> rather than a raw map.
                    Type type = new TypeToken<BaseHttpResponse<SaveResourceResponse>>() {
                    }.getType();
                    BaseHttpResponse<SaveResourceResponse> httpResponse = (BaseHttpResponse<SaveResourceResponse>) GsonUtils.jsonTobean(response, type);
                    // Any status other than "-1" counts as success and a null parse result counts
                    // as failure; the progress is dismissed on every path, including the error
                    // callback.
                    if (httpResponse != null && !"-1".equals(httpResponse.getSvcCont().getStatus())) {
                        Log.e("@@##", "+++++++++222");
                        SaveResourceResponse saveResourceResponse = httpResponse.getSvcCont();
                        Log.e("@@##", "+++++++++333" + saveResourceResponse.getData());
                        showToast("重命名成功!");
                        dismissProgress();
                    } else {
                        Log.e("@@##", "+++++++++111");
                        showToast("重命名失败!");
                        dismissProgress();
                    }

                }, throwable -> {
                    Log.e("@@##", "+++++++++000");
                    showToast("重命名失败！");
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * 打开视频或图片选择
     *
     * @param radioOrCheckbox "radio" 时单选，否则多选
     * @param videoOrPic      "video" 时选视频，否则选图片
     */
    public void videoOrPicSelector(String radioOrCheckbox, String videoOrPic) {
        Log.e("@@##", "++++++radioOrCheckbox" + radioOrCheckbox);
        Log.e("@@##", "++++++videoOrPic" + videoOrPic);
        // Picks one item when radioOrCheckbox is "radio", and otherwise between 1 and 9. It shows
        // videos only when videoOrPic is exactly "video", so null or any other value opens images.
        PictureSelector.create(this)
                .openGallery("video".equals(videoOrPic) ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode("radio".equals(radioOrCheckbox) ? 1 : 2)// 单选 or 多选 int
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .queryMaxFileSize(100)// 只查多少M以内的图片、视频、音频  单位M
                .isGif(true)// 是否显示gif
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code 类似于 startActivityForResult 回调
        Log.e("@@##", "++++++end");
    }
}
