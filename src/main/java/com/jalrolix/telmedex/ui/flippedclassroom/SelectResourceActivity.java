/*
 * Shows the resources picked for one lesson period of a publish flow and lets the teacher rename,
 * delete or add to them. start() launches the screen and then parks its arguments in static
 * fields, which onCreate, the list handlers and the add dialog read later. The same list object is
 * shared by the caller, the adapter and the rebuilt PublishBean material list. Renames arrive as
 * ResetNameEvent and are sent to the server. Picker requests arrive as UploadEvent and open the
 * gallery, whose result comes back through onActivityResult. Leaving by the back key or the return
 * icon posts UpdateResourceEvent with the current list.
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
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.SelectResourceThreeDialog;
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
 * 发布流程  选择资源规格化三
 */
public class SelectResourceActivity extends BaseActivity implements IEventBus, View.OnClickListener {
    /**
     * Request code for a photo result; onActivityResult uses only the first photo returned with it
     * and then closes the screen.
     */
    private static final int CROP_IMG_AVATAR_CODE = 100;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.iv_left_return)
    ImageView iv_left_return;

    private static ImageView select_publish;
    private static RecyclerView rv_ac_wrtings;
    private static LinearLayout ll_no_contact;
    /**
     * "radio" selects the first title in onCreate and any other value the second; the value is
     * also handed on to the add dialog.
     */
    private static String type = "";
    public static SelectResourceActivity instance = null;
    /**
     * start() stores the caller's list reference rather than a copy, so deletes and renames made
     * here change the caller's list in place.
     */
    private static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();
    private static String selectType = "";
    private SelectResourceThreeDialog dialog;
    private static String knowledgeId ;
    private static String knowledgeName;
    private static String publishType;
    private static PublishBean publishBean;
    /**
     * Index into periodsInfos of the period whose material list is rebuilt when an item is
     * deleted.
     */
    private static int currentItem = 0;

    private static PublishStep2ExpandResouceAdapter adapter;
    private ResetNameDialog resetNameDialog;
    private String editName;
    /**
     * Index of the item being renamed; it is set from ResetNameEvent and read again by
     * resetNameRequest, so it must still point into selectResouceObjs.
     */
    private int position;

    File selImageFile;
    private String type1 = "";
    private String type2 = "";
    public static PhaseObj mPhaseObj;
    public static String nodeId;
    public static DictObj subjectObj;
    public static DictObj phaseObj;
    public static String nodeLeafId;
    public static String bookId;
    public static String testType;
    public static SubjectObj mSubjectObj;
    FragmentManager manager = getSupportFragmentManager();
    public static String nodeTitle;
    public static DictObj gradeObj;
    /**
     * @param resourceType 类型
     * @param context 上下文
     */
    public static void start(Context context, String resourceType, List<PublishStep2ResouceObj> _selectResouceObjs,
                             PhaseObj mPhase_Obj,
                             DictObj gradeObj_,
                             SubjectObj mSubject_Obj,
                             String book_Id,
                             String node_Id,
                             String nodeLeaf_Id,
                             String type_,
                             String node_Title,
                             DictObj phase_Obj,
                             DictObj subject_Obj,
                             String selectType_,
                             String knowledgeId_,
                             String knowledgeName_,
                             String publishType_,
                             PublishBean publishBean_,
                             int currentItem_) {
        // startActivity only queues the launch, so the static fields below are filled before the
        // new instance's onCreate reads them. Static fields outlive the activity, so a launch that
        // skips start() sees the values of the previous launch.
        final Intent intent = new Intent(context, com.jalrolix.telmedex.ui.flippedclassroom.SelectResourceActivity.class);
        context.startActivity(intent);
        type = resourceType;
        selectResouceObjs = _selectResouceObjs;
        Log.e("@@##","+++++++selectResouceObjs"+selectResouceObjs.size());

        mPhaseObj = mPhase_Obj;
        gradeObj = gradeObj_;
        mSubjectObj = mSubject_Obj;
        bookId = book_Id;
        nodeId = node_Id;
        nodeLeafId = nodeLeaf_Id;
        testType = type_;
        nodeTitle = node_Title;
        phaseObj = phase_Obj;
        subjectObj = subject_Obj;
        selectType = selectType_;
        knowledgeId = knowledgeId_;
        knowledgeName = knowledgeName_;
        publishType  = publishType_;
        publishBean = publishBean_;
        currentItem = currentItem_;
        // Precondition: publishBean must hold svcCont[0], courseInfo[1] and
        // periodsInfos[currentItem] with a resource info. Otherwise this log line throws before
        // start returns, and the delete handler reads the same path.
        Log.e("@@##","++++++++++size"+publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getMaterial().size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_select_resource);
        ButterKnife.bind(this);

        // Published before the views are built so other code can reach the live screen through the
        // static field.
        instance = this;
        initHead();
        iv_left_return.setOnClickListener(this);
        // Title is picked from the type saved by start(); null or any value other than "radio"
        // gives the second title.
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
        // A null or empty list hides the RecyclerView and shows the empty-state layout instead.
        if (selectResouceObjs == null ||
                selectResouceObjs.size() == 0) {
            rv_ac_wrtings.setVisibility(View.GONE);
            ll_no_contact.setVisibility(View.VISIBLE);

        } else {
            rv_ac_wrtings.setVisibility(View.VISIBLE);
            ll_no_contact.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        // 设置 decoration。
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        // Tablets get a three-column grid. Phones get a single column and a different publish
        // icon.
        if (Utils.isPad2(mContext)) {
            rv_ac_wrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
            Log.e("@@##", "++++++++space"+space);

            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                    // Offsets keep the three columns the same width. With space = 15dp at density
                    // 2 (30px), column 0 gets left 30 and right 10, column 1 gets 20 and 20, and
                    // column 2 gets 10 and 30. Each column loses 40px in total.
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right =  space / 3;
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
            // The phone layout gives every row a 15dp gap above and at both sides, with nothing
            // added below.
            select_publish.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.fabu_icon);
            rv_ac_wrtings.setLayoutManager(new LinearLayoutManager(this));
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            });
        }
        // The adapter wraps the same list object, so every in-place change below must be followed
        // by notifyDataSetChanged.
        adapter = new PublishStep2ExpandResouceAdapter(com.jalrolix.telmedex.teacher.R.layout.item_select_expand_resource, selectResouceObjs);
        rv_ac_wrtings.setAdapter(adapter);
        rv_ac_wrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "++++++++++onItemChildClick");
                // Rename opens a dialog on tablets, in mode "2" or "1" depending on the second
                // isPad2 check, and a separate activity on phones. Both get the row position and
                // the current name.
                if (view.getId()==com.jalrolix.telmedex.teacher.R.id.tv_reset_btn) {
                    if (Utils.isPad2(mContext)) {
                        if (Utils.isPad2(com.jalrolix.telmedex.ui.flippedclassroom.SelectResourceActivity.activity)) {
                            resetNameDialog = ResetNameDialog.newInstance(mContext, "2",position, selectResouceObjs.get(position).getResourceNameX());

                        } else {
                            resetNameDialog = ResetNameDialog.newInstance(mContext, "1",position, selectResouceObjs.get(position).getResourceNameX());
                        }
                        // Guards against showing the same fragment twice when the button is tapped
                        // again while the dialog is still attached or closing.
                        if (resetNameDialog != null && !resetNameDialog.isAdded() && !resetNameDialog.isVisible() && !resetNameDialog.isRemoving()) {
                            resetNameDialog.show(getSupportFragmentManager(), "");
                        }


                    } else {
                        ResetNameActivity.start(mContext,position, selectResouceObjs.get(position).getResourceNameX());
                    }
                } else if ( view.getId()==com.jalrolix.telmedex.teacher.R.id.tv_delete_btn) {
                    // Removing the row shifts later positions down by one. The material list is
                    // then rebuilt from the remaining rows so PublishBean matches the screen.
                    selectResouceObjs.remove(position);
                    List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean> materialBeans = new ArrayList<>();
                    for (int i = 0; i < selectResouceObjs.size(); i++) {
                        Log.e("@@##","111+++++++++"+selectResouceObjs.get(i).getResourceIdX());
                        Log.e("@@##","222+++++++++"+selectResouceObjs.get(i).getResourceTypeId());
                        Log.e("@@##","333+++++++++"+selectResouceObjs.get(i).getSource());
                        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean materialBean = new
                                PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean();
                        materialBean.setResourceId(selectResouceObjs.get(i).getResourceIdX());
                        materialBean.setResourceType(selectResouceObjs.get(i).getResourceTypeId());
                        materialBean.setResourceSource(selectResouceObjs.get(i).getSource());
                        materialBeans.add(materialBean);
                        Log.e("@@##","444+++++++++");
                    }
                    // Replaces the whole material list of the period at currentItem. With rows A,
                    // B, C and B deleted, the period ends with materials for A and C only.
                    publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setMaterial(materialBeans);
                    // When the last row is deleted, the list is hidden and the empty layout and
                    // publish button are shown; otherwise the adapter is refreshed.
                    if (selectResouceObjs == null ||
                            selectResouceObjs.size() == 0) {
                        rv_ac_wrtings.setVisibility(View.GONE);
                        ll_no_contact.setVisibility(View.VISIBLE);
                        select_publish.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press counts; held-key repeats are ignored. The back key reports the
        // current list and selectType to subscribers before closing. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new UpdateResourceEvent(selectResouceObjs, selectType));
            finish();
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {

            case R.id.iv_left_return:
                EventBus.getDefault().post(new UpdateResourceEvent(selectResouceObjs, selectType));
                finish();
                break;
            case com.jalrolix.telmedex.teacher.R.id.select_publish:
                // The dialog is created once and reused, so it keeps the arguments it was built
                // with. Tablets use mode "2" and phones "1".
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = SelectResourceThreeDialog.newInstance(mContext, "2", "SelectResourceActivity", mPhaseObj, gradeObj, mSubjectObj,
                                bookId, nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj,
                                type, knowledgeId, knowledgeName,publishType,publishBean, selectResouceObjs);
                    } else {
                        dialog = SelectResourceThreeDialog.newInstance(mContext, "1", "SelectResourceActivity", mPhaseObj, gradeObj, mSubjectObj,
                                bookId, nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj,
                                type, knowledgeId, knowledgeName,publishType,publishBean, selectResouceObjs);
                    }


                }
                // Same guard as the rename dialog: show only when the fragment is not already
                // attached, visible or being removed.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {

                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##", "++++++333");
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {

                case CROP_IMG_AVATAR_CODE:

                    Log.e("@@##", "++++++999");
                    final List<ImgObj> photoPaths = data.getParcelableArrayListExtra("select_photos");
                    // Assumes the returned photo list is non-null and has at least one entry.
                    final String selImagePath = photoPaths.get(0).getLocalPath();
                    selImageFile = new File(selImagePath);
                    Log.e("@@##", "++++++selImageFile" + selImageFile);
                    finish();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    Log.e("@@##", "++++++CHOOSE_REQUEST");
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectVideoList = PictureSelector.obtainMultipleResult(data);
                    // Clears the result the picker library keeps, after the list has been read.
                    PictureSelector.putIntentResult(null);
                    Log.e("@@##", "++++++selectVideoList" + selectVideoList.size());

                    for (LocalMedia media : selectVideoList) {

                        Log.e("@@##", "压缩::" + media.getCompressPath());
                        Log.e("@@##", "原图::" + media.getPath());
                        Log.e("@@##", "裁剪::" + media.getCutPath());
                        Log.e("@@##", "是否开启原图::" + media.isOriginal());
                        Log.e("@@##", "原图路径::" + media.getOriginalPath());
                        Log.e("@@##", "Android Q 特有Path::" + media.getAndroidQToPath());


                        Log.e("@@##", "+++++++++all0" + media.getPath().split("\\.")[0]);
                        Log.e("@@##", "+++++++++all1" + media.getPath().substring(media.getPath().lastIndexOf('.') + 1));
                        // The extension is the text after the last dot. "/sdcard/a.b/clip.mp4"
                        // splits into "/sdcard/a", "b/clip" and "mp4", giving "mp4". A path with
                        // no dot yields the whole path, which never matches the list below.
                        String[] all = media.getPath().split("\\.");
                        int index = all.length;
                        Log.e("@@##", "+++++++++index-1" + (index - 1));
                        Log.e("@@##", "+++++++++all1" + all[index - 1]);
                        String type = all[index - 1];
                        // The comparison is case-sensitive, so "MP4" or "JPG" is rejected.
                        if ("png".equals(type) ||
                                "wmv".equals(type) ||
                                "mp4".equals(type) ||
                                "flv".equals(type) ||
                                "mpeg".equals(type) ||
                                "mpg".equals(type)||
                                "jpg".equals(type) ||
                                "jpeg".equals(type)||
                                "gif".equals(type) ||
                                "bmp".equals(type)) {
                            Log.e("@@##", "+++++++++all1" + type);
                        }else {
                            // One unsupported file rejects the whole batch: the method returns
                            // without posting the event or closing the screen.
                            showToast(type+"格式资源暂不支持上传！");
                            return;
                        }

                    }
                    // Every selected file passed the check, so the full selection is posted for
                    // upload and the screen closes.
                    EventBus.getDefault().post(new UploadVideoPicEvent("checkbox", "video", selectVideoList));
                    finish();
                    break;
            }

        }
    }

    /**
     * Runs when an UploadEvent is posted. It keeps the two selection types and opens the matching
     * gallery.
     */
    @Subscribe
    public void mUploadEvent(UploadEvent event) {
        Log.e("@@##", "++++++mUploadEvent???");
        if (event != null) {
            type1 = event.getType1();
            type2 = event.getType2();
            videoOrPicSelector(type1, type2);

        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Runs when a ResetNameEvent is posted. It applies the new name locally and refreshes the list
     * before the server call, so the row shows the new name even if the request fails.
     */
    @Subscribe
    public void mResetNameEvent(ResetNameEvent event) {
        Log.e("@@##", "++++++here???");
        if (event != null) {

            position = event.getPosition();
            editName = event.getEditName();
            selectResouceObjs.get(position).setResourceNameX(editName);
            adapter.notifyDataSetChanged();
            resetNameRequest();

        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Sends the new name and resource id of the row at position as request FUNCM2019021. A
     * progress indicator is shown first and dismissed on success, failure and error alike.
     */
    private void resetNameRequest() {
        showProgress("正在加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("resourceRename", selectResouceObjs.get(position).getResourceNameX());
        map.put("resourceId", selectResouceObjs.get(position).getResourceIdX());
        final Disposable disposable = RequestCompat.getInstance().
                setupParams("FUNCM2019021", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                            Log.e("@@##", "resetNameRequest+++++++++response" + response);
                            Log.e("@@##", "+++++++++234");
                            Type type = new TypeToken<BaseHttpResponse<SaveResourceResponse>>() {
                            }.getType();
                            BaseHttpResponse<SaveResourceResponse> httpResponse = (BaseHttpResponse<SaveResourceResponse>) GsonUtils.jsonTobean(response, type);
                            // A response that does not parse, or a status of "-1", counts as
                            // failure; any other status counts as success.
                            if (httpResponse != null && !"-1".equals(httpResponse.getSvcCont().getStatus())) {
                                Log.e("@@##", "+++++++++222");
                                final SaveResourceResponse saveResourceResponse = httpResponse.getSvcCont();
                                Log.e("@@##", "+++++++++333" + saveResourceResponse.getData());
                                showToast("重命名成功!");
                                dismissProgress();
                            } else {
                                Log.e("@@##", "+++++++++111");
                                showToast("重命名失败!");
                                dismissProgress();
                            }
                        },
                        throwable -> {
                            Log.e("@@##", "+++++++++000");
                            showToast("重命名失败！");
                            dismissProgress();
                        });
        // The disposable is handed to the base class through addSubscription, along with the other
        // requests of this screen.
        addSubscription(disposable);
    }

    /**
     * Opens the gallery for videos when videoOrPic is "video" and for images otherwise. "radio"
     * allows a single pick; any other value allows 1 to 9 picks. The camera entry is off, and the
     * result returns to onActivityResult as CHOOSE_REQUEST.
     */
    public void videoOrPicSelector(String radioOrCheckbox, String videoOrPic) {
        Log.e("@@##", "++++++radioOrCheckbox" + radioOrCheckbox);
        Log.e("@@##", "++++++videoOrPic" + videoOrPic);
        PictureSelector.create(this)
                .openGallery("video".equals(videoOrPic) ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode("radio".equals(radioOrCheckbox) ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .queryMaxFileSize(100)
                .isGif(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        Log.e("@@##", "++++++end");

    }
}
