/*
 * Runs the second step of publishing a course. Here the teacher edits the list of lecture periods
 * and gives each one a required sync resource, optional extension materials and optional test
 * questions. Everything the step works on lives in static fields. start() fills them before the
 * activity is created, and the static setters called from selection screens or EventBus handlers
 * write into them at the slot given by currentItem. Each period's choices are kept twice: as
 * selection lists in selectListRadio, selectList and selectExtList, and as resource, material and
 * paper entries inside publishBean, and the setters update both before redrawing through
 * showFragment. Local files go through a chain of upload then save-detail requests that advances
 * resourceIndex across the picked files. Going back posts the whole state in a
 * KeepPublishBeanEvent, and going forward validates the periods and hands the same objects to step
 * three.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.support.events.UploadVideoPicEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2Adapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2PhoneAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.PublishSelectResouceDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.PublishStep2Fragment;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ImageBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.KeepPublishBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PeriodsInfosObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.SelectorBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.UpdateResourceEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.UploadFileObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.UploadFileResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.VideoOrPicSelectorEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.pictureselector.GlideEngine;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialog;
import com.jalrolix.telmedex.ui.personal.SelectThreeDialog;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.SaveResourceResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MFlippedPublishStep2Activity extends BaseActivity implements IEventBus, View.OnClickListener{
    private static long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 500;// 快速点击间隔

    /**
     * Course context copied from the start() arguments and passed on to the selection screens, the
     * tablet fragment and the save request.
     */
    public static String bookId;
    public static DictObj gradeObj;
    public static PhaseObj mPhaseObj;
    public static SubjectObj mSubjectObj;
    public static String bookTitle;
    public static String nodeId;
    public static String nodeLeafId;
    /**
     * "1" selects the sync-course title and chapter-based point codes, "2" the topic-course title
     * and knowledge-point codes (see initView and requestSaveResourceDetail).
     */
    public static String publishType;
    /**
     * Number of periods chosen in the previous step, parsed from text in start(); initNullObj
     * creates this many periods plus a trailing add row.
     */
    public static int numStr;
    public static String nodeTitle;
    private static BaseFragment oldFragment = null;
    private static FragmentManager fm;
    private static FragmentTransaction ft;
    /**
     * Seeded from the period count in requestData and incremented on row-tap adds; period naming
     * and the ten-period limit read the live list size, not this counter.
     */
    private static int addIdex = 1;
    public static String testType;
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    /**
     * The request being built across the publish steps. getSvcCont().get(0).getCourseInfo() holds
     * the course-level entry at index 0 (period count, knowledge points) and the step-two entry at
     * index 1. The periodsInfos list of the step-two entry ends with an add row that is not a real
     * period.
     */
    private static PublishBean publishBean;
    public static String unitId;
    /**
     * One slot per period index, holding in turn the extension materials, the chosen sync resource
     * and the chosen test question groups. start() creates 11 slots when none are passed, which
     * covers ten periods plus the add row.
     */
    private static List<List<PublishStep2ResouceObj>> selectList;
    private static List<List<PublishStep2ResouceObj>> selectListRadio;
    private static List<List<TopicExtObj>> selectExtList;
    /**
     * Tablet only: the fragment that showFragment last added, which is removed before the next one
     * is added.
     */
    private static BaseFragment currentFragment;
    /**
     * Index of the period being edited. Every static setter writes at this index, so a click or
     * showLayoutHideArea must set it before a selection screen returns its result.
     */
    private static int currentItem = 0;
    private static int oldCurrentItem = -1;
    /**
     * Latest sync-resource choice, also stored in selectListRadio at currentItem.
     */
    private static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList();
    private static List<Fragment> fragmentList = new ArrayList();
    private static List<TopicExtObj> selectTopicList = new ArrayList<>();
    /**
     * The name field that last received textWatcher. On the next child click the watcher is
     * detached from it, so that field stops writing into the period the watcher captured.
     */
    private static EditText oldEditText;
    /**
     * Request codes for photo results. onActivityResult routes the first to setResource (sync
     * resource) and the second to setResource3 (material).
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;
    public static final int CROP_IMG_AVATAR_CODE2 = 0x6a;
    /**
     * "radio" when a pick is for the sync resource, other values for materials. It is read when
     * the picker result arrives and is passed to the upload chain as its save type.
     */
    private static String selectRadioOrCheckbox;
    /**
     * "video" or another value. It chooses the media type the picker shows and, when a material is
     * saved, its classify name "3" or "4".
     */
    private static String videoOrPic;
    /**
     * Passed through to step three unchanged.
     */
    private static boolean isPublishEdit = false;
    private static String knowledgePointId;
    private static String knowledgePointName;
    /**
     * Files of the current upload batch; resourceIndex points into it.
     */
    private static List<LocalMedia> selectResourceList;
    private static List<LocalMedia> selectVideoList = new ArrayList<>();
    /**
     * Shared empty lists that start() places in every slot of a cache it creates. Code that adds
     * to a slot first swaps in a list of its own (see requestSaveResourceDetail).
     */
    private static List<TopicExtObj> noExtList = new ArrayList<>();
    private static List<PublishStep2ResouceObj> noCheckBox = new ArrayList<>();
    private static List<ClassObj> classObjs;

    /**
     * Launches the activity, then copies every argument into the static fields. The new activity's
     * onCreate runs later on the main thread, so the fields are already set when it reads them.
     * numText must parse as an integer, or Integer.parseInt throws before numStr and the fields
     * after it are set. A null cache list is replaced by an 11-slot list whose slots all reference
     * the same shared empty list.
     */
    public static void start(Context context, String pType, String numText, PhaseObj mPhase_Obj, DictObj grade_Obj, SubjectObj mSubject_Obj,
                             String book_Id, String book_Title, String node_Id, String nodeLeaf_id, String type, String node_Title,
                             DictObj phase_Obj, DictObj subject_Obj, PublishBean publishBean_, String unitId_, List<List<PublishStep2ResouceObj>> selectList_,
                             List<List<PublishStep2ResouceObj>> selectListRadio_, List<List<TopicExtObj>> selectExtList_,boolean isEdit_, String knowledgePointId_, String knowledgePointName_) {
        Intent intent = new Intent(context, MFlippedPublishStep2Activity.class);
        context.startActivity(intent);
        publishType = pType;
        numStr = Integer.parseInt(numText);
        mPhaseObj = mPhase_Obj;
        gradeObj = grade_Obj;
        mSubjectObj = mSubject_Obj;
        bookId = book_Id;
        bookTitle = book_Title;
        nodeId = node_Id;
        nodeLeafId = nodeLeaf_id;
        nodeTitle = node_Title;
        testType = type;
        phaseObj = phase_Obj;
        subjectObj = subject_Obj;
        publishBean = publishBean_;
        unitId = unitId_;
        selectList = selectList_;
        selectListRadio = selectListRadio_;
        selectExtList = selectExtList_;
        isPublishEdit = isEdit_;
        knowledgePointId = knowledgePointId_;
        knowledgePointName = knowledgePointName_;
        Log.e("@@##", "+++++++selectList"+selectList);
        Log.e("@@##", "+++++++knowledgePointId"+knowledgePointId);
        Log.e("@@##", "+++++++knowledgePointName"+knowledgePointName);
        if (selectList==null){
            selectList = new ArrayList<>();
            for (int i=0;i<11;i++){
                Log.e("@@##", "+++++++i"+i);
                selectList.add(noCheckBox);
            }
        }
        if (selectExtList==null){
            selectExtList = new ArrayList<>();
            for (int i=0;i<11;i++){
                selectExtList.add(noExtList);
            }
        }
        if (selectListRadio==null){
            selectListRadio = new ArrayList<>();
            for (int i=0;i<11;i++){
                selectListRadio.add(noCheckBox);
            }
        }
    }

    /**
     * Previous button. onClick handles it like the back arrow: it posts the state back and closes.
     */
    @Bind(com.jalrolix.telmedex.teacher.R.id.rl_pre)
    TextView rl_pre;

    //下一步
    @Bind(com.jalrolix.telmedex.teacher.R.id.rl_next)
    TextView rl_next;

    //发布按钮（ipad）
    private TextView rl_submit;

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(R.id.iv_left_return)
    ImageView iv_left_return;

    private ListView lvProduct;
    private PublishSelectResouceDialog dialog;
    private RecyclerView rv_ac_wrtings;
    /**
     * Phone only. Its selectBean marks the highlighted period, and replaceData redraws the rows
     * from the period list in publishBean.
     */
    private static PublishStep2PhoneAdapter step2PhoneAdapter;
    private List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean> beans;
    /**
     * The single watcher bound to a period name field; it is replaced each time a name field is
     * tapped.
     */
    private static TextWatcher textWatcher;
    /**
     * Set to the most recently created activity in onCreate.
     */
    public static MFlippedPublishStep2Activity instance = null;
    /**
     * Position in selectResourceList of the file being uploaded.
     */
    private int resourceIndex = 0;
    private List<LocalMedia> selectPictureList = new ArrayList<>();
    /**
     * Result of the last file upload. requestSaveResourceDetail reads its file name, resource
     * name, type id and path.
     */
    private UploadFileObj uploadFileObj;
    public String userObjJson;
    /**
     * Set from the first returned photo in onActivityResult; the upload itself reads the path
     * again from the intent.
     */
    File selImageFile;

    /**
     * Chooses the tablet or phone layout with Utils.isPad2, binds the views, then builds the list.
     * initNullObj must run before requestData, because requestData reads course info index 1,
     * which initNullObj adds when publishBean has only the course-level entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classObjs = FastData.getClassObj();
        // Utils.isPad2 decides the layout here and again in requestData and showFragment, so every
        // id looked up must exist in the layout chosen here; rl_submit is looked up only for the
        // tablet layout.
        if(Utils.isPad2(activity)){
            Log.e("@@##", "+++++++ispad+++mfc"); //ipad
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_ipad_publish_step2);
            ButterKnife.bind(this);
            rl_submit = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.rl_submit);
        }else{
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_mflipped_publish_step2); //phone
            ButterKnife.bind(this);
        }
        instance = this;
        // fm is static because the static showFragment uses it, so it refers to the manager of the
        // latest created activity.
        fm = getSupportFragmentManager();
        initHead();
        iv_left_return.setOnClickListener(this);
            initView();
        initNullObj();
        requestData();
        SelectTestQuestionActivity.setSelectTopicList(true);
    }

    /**
     * Adds the step-two course info when getCourseInfo() has exactly one entry; with any other
     * size it returns and keeps the entries passed in. If reading the size throws, a toast is
     * shown and the method goes on to build the entry, and a failure to add it is ignored.
     * Example: numStr = 3 gives four entries, three named as the first lecture and a last one
     * labelled as the add row, each holding one resource with an empty id, source and type.
     */
    private void initNullObj() {
        try {
            if (publishBean.getSvcCont().get(0).getCourseInfo().size()!=1){
                Log.e("@@##", "++++++++++numStr"+numStr);
                return;
            }
        }catch (Exception e){
            Log.e("@@##", "++++++++++eeeeee"+e);
            Toast.makeText(mContext, "信息出错，请重新上传！", Toast.LENGTH_SHORT).show();
        }
        PublishBean.SvcContBean.CourseInfoBean courseInfoBean = new PublishBean.SvcContBean.CourseInfoBean();
        courseInfoBean.setStepTwoValidate("1");
        ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean> periodsInfosBeans = new ArrayList<>();
        Log.e("@@##", "++++++++++numStr"+numStr);
        for (int i=0;i<numStr+1;i++){
            Log.e("@@##", "++++++++++i"+i);
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
            // The add row is the last entry; the click handlers detect it by comparing the clicked
            // position with size - 1.
            if (i==numStr) {
                periodsInfosBean.setPeriodName("+ 添加课时");
            }else {
                periodsInfosBean.setPeriodName("第一讲");
            }
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBeans = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
            // Empty strings, not nulls: the next-step check in onClick treats a resource type of
            // "" as a missing sync resource.
            resourceBean.setResourceId("");
            resourceBean.setResourceSource("");
            resourceBean.setResourceType("");
            resourceBeans.add(resourceBean);
            resourceInfoBeans.setResource(resourceBeans);
            periodsInfosBean.setResourceInfo(resourceInfoBeans);
            periodsInfosBeans.add(periodsInfosBean);
            courseInfoBean.setPeriodsInfos(periodsInfosBeans);
        }
        try {
            // Appended as index 1, the position from which every other method reads the period
            // list.
            publishBean.getSvcCont().get(0).getCourseInfo().add(courseInfoBean);

        }catch (Exception e){
        }
    }

    /**
     * Sets the title for publishType "1" or "2"; any other value leaves the title from the layout.
     */
    private void initView() {
        if ("1".equals(publishType)) {
            tv_action_title.setText("发布同步课程");
        } else if ("2".equals(publishType)) {
            tv_action_title.setText("发布专题课程");
        }
        rl_pre.setOnClickListener(this);
        rl_next.setOnClickListener(this);
    }

    /**
     * Dismisses the progress dialog, which an upload chain may still be showing, before the
     * activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Builds the period list. On tablets, the ListView adapter gets publishBean and the fragment
     * for the first period is shown. On phones, a vertical RecyclerView with 15 dp top, left and
     * right spacing is filled from the period list, with the first period highlighted. Both
     * branches read course info index 1.
     */
    private void requestData() {
        try {
            // If the entry is missing, the exception is ignored and addIdex keeps its previous
            // value.
            addIdex = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size();
        }catch (Exception e){
        }
        if(Utils.isPad2(activity)){
            lvProduct = (ListView) findViewById(com.jalrolix.telmedex.teacher.R.id.lv_classtime);
            PublishStep2Adapter adapter = new PublishStep2Adapter(this,mPhaseObj,mSubjectObj,bookId,bookTitle,nodeId,nodeLeafId,nodeTitle,testType,publishBean);
            lvProduct.setAdapter(adapter);
            showFragment(0,false);
        }else{
            Log.e("@@##", "++++++++++requestData");
            // 15 dp converted to pixels for the current screen density.
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,
                    mContext.getResources().getDisplayMetrics());
            rv_ac_wrtings = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings);
            rv_ac_wrtings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter starts from the beans field; the replaceData call at the end of this
            // branch loads the periods from publishBean.
            step2PhoneAdapter = new PublishStep2PhoneAdapter(com.jalrolix.telmedex.teacher.R.layout.mfc_publish_step2_item, beans);
            step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(0);
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            });
            rv_ac_wrtings.setAdapter(step2PhoneAdapter);
            step2PhoneAdapter.openLoadAnimation();
            // Each child click first sets currentItem to the clicked row, because every selection
            // screen opened below writes its result back at currentItem.
            rv_ac_wrtings.addOnItemTouchListener(new OnItemClickListener(){

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "++++++++++onItemChildClick"+position);
                    currentItem = position;
                    // oldEditText is assigned in the same tap that creates textWatcher, so both
                    // are set whenever this check passes.
                    if (textWatcher != null) {
                        oldEditText.removeTextChangedListener(textWatcher);
                    }
                    if (view.getId() == com.jalrolix.telmedex.teacher.R.id.delete_img) {
                        // Size 2 means one real period plus the add row, so a delete would leave
                        // no period.
                        if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() == 2) {
                            Toast.makeText(mContext, "请至少保留一个课时！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Log.e("@@##", "++++position"+position);
                            Log.e("@@##", "++++size"+publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size());
                            // The cache lists (selectList, selectListRadio, selectExtList) are
                            // shifted with the periods, and an empty slot is appended so they keep
                            // their length.
                            publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().remove(position);
                            removePeriodCaches(position);
                            Log.e("@@##", "++++size"+publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size());
                            // After a delete, the first period is highlighted, whichever row was
                            // removed.
                            step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(0);
                            step2PhoneAdapter.replaceData(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos());
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.tv_name || view.getId() == com.jalrolix.telmedex.teacher.R.id.name_img) {
                        // Tapping the name of the last row, the add row, inserts a new period
                        // before it.
                        if (position == publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1) {
                            Log.e("@@##", "++++++++++addIdex"+addIdex);
                            // Size above 10 means ten real periods plus the add row, which fills
                            // all 11 cache slots. Example: size 10 (nine periods) passes and the
                            // tenth period is added.
                            if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() > 10) {
                                Toast.makeText(mContext, "很抱歉，最多只能十个课时！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // num equals the number the new period will have. With two periods and
                            // the add row, size is 3 and the label for the third lecture is used.
                            int num = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size();
                            String str = "";
                            if (num==1){
                                str = "第一讲";
                            }else if (num==2){
                                str = "第二讲";
                            }else if (num==3){
                                str = "第三讲";
                            }else if (num==4){
                                str = "第四讲";
                            }else if (num==5){
                                str = "第五讲";
                            }else if (num==6){
                                str = "第六讲";
                            }else if (num==7){
                                str = "第七讲";
                            }else if (num==8){
                                str = "第八讲";
                            }else if (num==9){
                                str = "第九讲";
                            }else if (num==10){
                                str = "第十讲";
                            }
                            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
                            periodsInfosBean.setPeriodName(str);
                            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBeans = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
                            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
                            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
                            resourceBean.setResourceId("");
                            resourceBean.setResourceSource("");
                            resourceBean.setResourceType("");
                            resourceBeans.add(resourceBean);
                            resourceInfoBeans.setResource(resourceBeans);
                            periodsInfosBean.setResourceInfo(resourceInfoBeans);
                            // Inserting at size - 1 keeps the add row last. currentItem held the
                            // add row's index, and that index now belongs to the new period, which
                            // is highlighted at size - 2.
                            publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().add(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1, periodsInfosBean);
                            step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 2);
                        } else {
                            Log.e("@@##", "++++++++"+currentItem);
                            step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem);
                        }
                        Log.e("@@##", "++++++++"+currentItem);
                        step2PhoneAdapter.replaceData(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos());
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.edit_classtime_name) {
                        // The clicked view is the EditText itself, and findViewById on a view with
                        // that id returns the same view.
                        EditText edit_classtime_name = view.findViewById(com.jalrolix.telmedex.teacher.R.id.edit_classtime_name);
                        oldEditText = edit_classtime_name;
                        String text = edit_classtime_name.getText().toString();
                        Log.e("@@##", "++++++++text" + text.length());
                        edit_classtime_name.setSelection(text.length());

                        if (textWatcher != null) {
                            edit_classtime_name.removeTextChangedListener(textWatcher);
                        }
                        // The watcher writes each change into the period at the position captured
                        // by this tap. The size check and the catch stop a position left over from
                        // a deleted row from throwing.
                        textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() > position)
                                        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(position).setPeriodName(s.toString());
                                } catch (Exception e) {
                                }
                            }
                        };
                        edit_classtime_name.addTextChangedListener(textWatcher);
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.rl_resouce) {
                        // Sync resource. If the field still shows its placeholder text or is
                        // empty, a two-option dialog offers a platform resource from the radio
                        // selection screen or a local video through videoOrPicSelector. Otherwise
                        // the current choice is opened in the radio resource screen.
                        TextView edit_resouce = view.findViewById(com.jalrolix.telmedex.teacher.R.id.edit_resouce);
                        if ("请上传同步资源，只可上传一个".equals(edit_resouce.getText().toString()) || "".equals(edit_resouce.getText().toString())) {
                            SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("上传资源", "平台资源", "本地视频");
                            // Copied to locals so the listener uses the values current when the
                            // dialog is built.
                            String finalKnowledgePointId = knowledgePointId;
                            String finalKnowledgePointName = knowledgePointName;
                            dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                    PublishStep2ResouceRadioActivity.start(mContext, "PublishStep2Fragment", mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle, phaseObj, subjectObj, "radio", finalKnowledgePointId, finalKnowledgePointName, publishType,selectList.get(currentItem));
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                    videoOrPicSelector("radio","video");
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "dialog");
                        } else {
                            Log.e("@@##", "++++++++selectResouceObjs" + selectResouceObjs.size());
                            SelectResourceRadioActivity.start(mContext, "radio", selectListRadio.get(currentItem), mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle, phaseObj, subjectObj, "radio", knowledgePointId, knowledgePointName, publishType, publishBean, unitId);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.edit_test) {
                        // Test questions. A placeholder or empty field opens question selection.
                        // Otherwise the period's cached groups are checked and then opened in the
                        // detail screen.
                        TextView edit_test = view.findViewById(com.jalrolix.telmedex.teacher.R.id.edit_test);
                        if ("选填项，请上传同步试题".equals(edit_test.getText().toString()) || "".equals(edit_test.getText().toString())) {
                            SelectTestQuestionActivity.start(mContext, mPhaseObj, mSubjectObj, bookId, nodeId, nodeLeafId, publishType, nodeTitle, "PublishStep2Fragment", publishBean,selectExtList.get(currentItem));
                        } else {
                            List<TopicExtObj> list = selectExtList.get(currentItem);
                            Log.e("@@##", "+++++++list" + list.size());
                            if (list.size()==0){
                                showToast("请选择试题!");
                                return;
                            }
                            Log.e("@@##", "+++++++list" + list.get(0).getList().size());
                            // totalSize grows only until it is non-zero, so it ends above zero
                            // exactly when at least one group has questions. Example: groups with
                            // 0, 3 and 2 questions give totalSize 3, and the first group is marked
                            // for removal.
                            int totalSize = 0;
                            List<TopicExtObj> eList = new ArrayList<>();
                            for (TopicExtObj topicExtObj : list) {
                                if (topicExtObj.getList() == null || topicExtObj.getList().size() == 0)
                                    eList.add(topicExtObj);
                                if (totalSize == 0)
                                    totalSize += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
                            }
                            if (totalSize == 0) {
                                showToast("请选择试题!");
                                return;
                            }
                            // Groups without questions are removed from the cached list itself, so
                            // the slot in selectExtList loses them too.
                            if (eList.size() > 0)
                                list.removeAll(eList);
                            String attributeId = "";
                            // A blank or "-1" bookId is sent as an empty attribute id.
                            if (!TextUtils.isEmpty(bookId) && !"-1".equals(bookId))
                                attributeId = bookId;
                            String unitCodeId = "";
                            String knowledgePonitId = "";
                            String chapterKnowledgeType = "";
                            // Type "1" sends nodeId as the unit code with knowledge type "1"; any
                            // other type sends it as the knowledge point id with type "2".
                            if ("1".equals(publishType)) {
                                chapterKnowledgeType = "1";
                                unitCodeId = nodeId;
                            } else {
                                chapterKnowledgeType = "2";
                                knowledgePonitId = nodeId;
                            }

                            SelectTestDetailActivity.start(mContext, nodeLeafId, publishType, mPhaseObj, mSubjectObj, chapterKnowledgeType, attributeId, unitCodeId, knowledgePonitId, "PublishStep2Fragment", publishBean, selectExtList.get(currentItem),nodeTitle);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.edit_source) {
                        // Extension materials. With the placeholder text or an empty field, a
                        // three-option dialog leads to the checkbox platform screen, a local video
                        // pick or a local picture pick. Once materials exist, the current list is
                        // opened in the multi-select resource screen together with currentItem.
                        TextView edit_source = view.findViewById(com.jalrolix.telmedex.teacher.R.id.edit_source);
                        if ("选填项，请上传拓展资源".equals(edit_source.getText().toString()) || "".equals(edit_source.getText().toString())) {
                            SelectThreeDialog dialog = SelectThreeDialog.newInstance("上传资源", "平台资源", "本地视频", "本地图片");
                            String finalKnowledgePointId = knowledgePointId;
                            String finalKnowledgePointName = knowledgePointName;
                            dialog.setOnLeftRightClickListener(new SelectThreeDialog.OnLeftRightClickListener() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                    PublishStep2ResouceActivity.start(mContext, "PublishStep2Fragment", mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle, phaseObj, subjectObj, "checkbox", finalKnowledgePointId, finalKnowledgePointName, publishType,selectList.get(currentItem));
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                    videoOrPicSelector("checkbox","video");
                                }

                                @Override
                                public void onCenterClick() {
                                    dialog.dismiss();
                                    videoOrPicSelector("checkbox","pic");
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "dialog");
                        } else {
                            SelectResourceActivity.start(mContext, "checkbox", selectList.get(currentItem), mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle, phaseObj, subjectObj, "checkbox", knowledgePointId, knowledgePointName, publishType, publishBean, currentItem);
                        }
                    }
                    SelectTestQuestionActivity.setSelectTopicList(true);
                }

                // Taps on a row outside its child views. A tap on the add row inserts a period as
                // the name tap does; a tap on any other row highlights it.
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "++++++++++onSimpleItemClick"+position);
                    currentItem = position;
                    if (position==publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size()-1){
                        // position equals the add row's index here, so 10 means ten periods
                        // already exist.
                        if (position==10){
                            Toast.makeText(mContext, "很抱歉，最多只能十个课时！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("@@##", "++++++++++addIdex"+addIdex);
                        PeriodsInfosObj periodsInfosObj = new PeriodsInfosObj();
                        // addIdex only counts here; the name below comes from the list size, as in
                        // the child-click branch.
                        addIdex++;
                        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
                        int num = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size();
                        String str = "";
                        if (num==1){
                            str = "第一讲";
                        }else if (num==2){
                            str = "第二讲";
                        }else if (num==3){
                            str = "第三讲";
                        }else if (num==4){
                            str = "第四讲";
                        }else if (num==5){
                            str = "第五讲";
                        }else if (num==6){
                            str = "第六讲";
                        }else if (num==7){
                            str = "第七讲";
                        }else if (num==8){
                            str = "第八讲";
                        }else if (num==9){
                            str = "第九讲";
                        }else if (num==10){
                            str = "第十讲";
                        }
                        periodsInfosBean.setPeriodName(str);
                        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBeans = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
                        ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
                        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
                        resourceBean.setResourceId("");
                        resourceBean.setResourceSource("");
                        resourceBean.setResourceType("");
                        resourceBeans.add(resourceBean);
                        resourceInfoBeans.setResource(resourceBeans);
                        periodsInfosBean.setResourceInfo(resourceInfoBeans);
                        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().add(publishBean .getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1, periodsInfosBean);
                        // The new period sits at size - 2 after the insert, and currentItem
                        // already equals its index.
                        step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 2);
                    }else {
                        step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem);
                    }
                    step2PhoneAdapter.replaceData(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos());
                }
            });
            Log.e("@@##", "+++++++++++"+publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size());
            // First fill of the list from publishBean.
            step2PhoneAdapter.replaceData(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos());
        }
    }

    /**
     * Stores what the pick is for in the static fields, then opens the gallery. It shows videos
     * when videoOrPic_ is "video" and images otherwise, and allows one item in single mode for
     * "radio" or up to nine otherwise. The result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST, which passes selectRadioOrCheckbox on to the upload chain.
     */
    public void videoOrPicSelector(String radioOrCheckbox,String videoOrPic_) {
        Log.e("@@##", "++++++radioOrCheckbox"+radioOrCheckbox);
        Log.e("@@##", "++++++videoOrPic"+videoOrPic);
        selectRadioOrCheckbox = radioOrCheckbox;
        videoOrPic = videoOrPic_;
        PictureSelector.create(MFlippedPublishStep2Activity.this)
                .openGallery("video".equals(videoOrPic)?PictureMimeType.ofVideo():PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode("radio".equals(radioOrCheckbox) ? PictureConfig.SINGLE:PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .queryMaxFileSize(100)
                .isGif(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        Log.e("@@##", "++++++end");
    }

    /**
     * The back arrow and the previous button both hand the state back through KeepPublishBeanEvent
     * and close. The next button validates the periods and moves on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_return:
                EventBus.getDefault().post(new KeepPublishBeanEvent(publishBean,selectList,selectListRadio,selectExtList));
                finish();
                break;
            case com.jalrolix.telmedex.teacher.R.id.rl_pre:
                EventBus.getDefault().post(new KeepPublishBeanEvent(publishBean,selectList,selectListRadio,selectExtList));
                finish();
                break;
            case com.jalrolix.telmedex.teacher.R.id.rl_next:
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The loop stops at size - 1 to skip the add row. Each real period needs a
                // non-empty name and a non-empty type on its first resource; the empty resource
                // created for new periods fails the second check.
                for (int i=0;i<publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size()-1;i++){
                    if ("".equals(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(i).getPeriodName())){
                        Toast.makeText(mContext, "请填写课时名称！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(i).getResourceInfo().getResource().get(0).getResourceType())){
                        Toast.makeText(mContext, "请上传同步资源！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Example: three periods plus the add row give size 4, and coursePeriods "3" is
                // written to the course-level entry at index 0.
                int periodsNum = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size()-1;
                publishBean.getSvcCont().get(0).getCourseInfo().get(0).setCoursePeriods(periodsNum+"");
                // Step three receives the same publishBean and cache list objects held here.
                MFlippedPublishStep3Activity.start(mContext, publishType, phaseObj, gradeObj, subjectObj,
                        publishBean,selectList,selectListRadio,selectExtList,isPublishEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the period being edited. On phones it highlights currentItem and reloads the list.
     * On tablets it removes the last fragment and adds a newly built one for index, so each call
     * builds a fresh fragment from the caches. commitAllowingStateLoss lets this run from event
     * handlers even after the activity's state has been saved.
     */
    private static void showFragment(int index, boolean isRefresh) {
        if (!Utils.isPad2(mContext)){
            Log.e("@@##", "+++++++phone not here");
            step2PhoneAdapter.selectBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem);
            step2PhoneAdapter.replaceData(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos());
        }else{
            ft = fm.beginTransaction();
            if (currentFragment != null) {
                ft.remove(currentFragment);
            }
            BaseFragment fragment1 = (BaseFragment) fm.findFragmentByTag("" + index);
            fragment1 = getFragment(index);
            ft.add(com.telmedex.weibo.R.id.viewpager, fragment1, "" + index);
            ft.commitAllowingStateLoss();
            currentFragment = fragment1;
            SelectTestQuestionActivity.setSelectTopicList(true);
        }
    }

    /**
     * Builds the tablet fragment for one period from that index's radio, material and question
     * caches plus the course context.
     */
    private static BaseFragment getFragment(int index) {
        Log.e("@@##", "+++++++++getFragment");
        if (selectListRadio.get(index) != null && selectList.get(index) != null) {
        }

        return PublishStep2Fragment.newInstance(index, mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle, phaseObj, subjectObj, publishBean, selectListRadio.get(index), selectList.get(index), publishType, selectExtList.get(index),unitId,knowledgePointId,knowledgePointName);
    }

    /**
     * The first press of back (repeat count 0) acts like the back arrow and reports the key as
     * handled. Repeats and other keys return false without being passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;

        if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
            EventBus.getDefault().post(new KeepPublishBeanEvent(publishBean,selectList,selectListRadio,selectExtList));
            Log.e("@@##", "++++++onKeyDown");
            isExit = true;
            finish();
        }

        return isExit;
    }

    /**
     * Starts an upload batch from files picked on another screen. It stores the pick kinds from
     * the event and runs the chain from index 0, with type1 as the save type.
     */
    @Subscribe
    public void mUploadVideoPicEvent(UploadVideoPicEvent event) {
        Log.e("@@##", "Step2++++++UploadVideoPicEvent???");
        if (event != null) {
            String type1 = event.getType1();
            String type2 = event.getType2();
            selectRadioOrCheckbox = type1;
            videoOrPic = type2;
            Log.e("@@##", "++++++type1"+type1);
            Log.e("@@##", "++++++type2"+type2);
            selectResourceList = new ArrayList<>();
            selectResourceList = event.getSelectVideoList();
            resourceIndex = 0;
            resourceUploadCheckbox(type1);
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Opens the gallery when another screen asks for it, using the kinds carried by the event.
     */
    @Subscribe
    public void mVideoOrPicSelectorEvent(VideoOrPicSelectorEvent event) {
        Log.e("@@##", "Step2++++++VideoOrPicSelectorEvent???");
        if (event != null) {
            String type1 = event.getType1();
            String type2 = event.getType2();
            selectRadioOrCheckbox = type1;
            videoOrPic = type2;
            Log.e("@@##", "++++++type1"+type1);
            Log.e("@@##", "++++++type2"+type2);
            videoOrPicSelector(type1,type2);
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Replaces publishBean and the three caches with the objects carried by the event.
     */
    @Subscribe
    public void mKeepPublishBeanEvent(KeepPublishBeanEvent event) {
        Log.e("@@##", "++++++UpdateResourceEvent???");
        if (event != null) {
            publishBean = event.getPublishBean();
            selectList = event.getSelectList();
            selectExtList = event.getSelectExtList();
            selectListRadio = event.getSelectListRadio();
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Switches editing to period index. Before adopting bean, it checks the bean held until now
     * and gives a slot a fresh empty list when that period has no materials, no paper or an empty
     * paper detail list, or no resource. It then stores bean and redraws.
     */
    public static void showLayoutHideArea(int index, PublishBean bean) {
        Log.e("@@##", "+++++++++currentItem"+currentItem);
        currentItem = index;
        Log.e("@@##", "+++++++++currentItem"+currentItem);
        if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getMaterial() == null || publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getMaterial().size() == 0) {
            selectList.set(currentItem, new ArrayList<>());
        }
        if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getPaper() == null || publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getPaper().getPaperDetails().size() == 0) {
            selectExtList.set(currentItem, new ArrayList<>());
        }
        if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getResource() == null || publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getResource().size() == 0) {
            selectListRadio.set(currentItem, new ArrayList<>());
        }
        publishBean = bean;
        showFragment(currentItem, false);
    }

    /**
     * Called when period position is deleted: shifts the cached selections with the periods and
     * appends an empty slot so the caches keep their length.
     */
    public static void removePeriodCaches(int position) {
        // Example: deleting position 1 moves slots 2 to 10 down to 1 to 9 and puts a new empty
        // list at 10, so each cache still has 11 slots.
        selectList.remove(position);
        selectList.add(new ArrayList<>());
        selectListRadio.remove(position);
        selectListRadio.add(new ArrayList<>());
        selectExtList.remove(position);
        selectExtList.add(new ArrayList<>());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##", "++++++000");
        // Only RESULT_OK with data is handled. Photo requests upload the first returned photo;
        // picker results are checked by extension and then uploaded as a batch.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                //选择图片方法
                switch (requestCode) {
                    case CROP_IMG_AVATAR_CODE:
                        Log.e("@@##", "++++++111");
                        // get(0) needs at least one entry under "select_photos".
                        List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                        selImageFile = new File(selectPhotos.get(0).getLocalPath());
                        Log.e("@@##", "++++++selImageFile"+selImageFile);
                        setResource(data);
                        break;
                    case CROP_IMG_AVATAR_CODE2:
                        Log.e("@@##", "++++++222");
                        List<ImgObj> selectPhotos2 = data.getParcelableArrayListExtra("select_photos");
                        selImageFile = new File(selectPhotos2.get(0).getLocalPath());
                        Log.e("@@##", "++++++selImageFile"+selImageFile);

                        setResource3(data);
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        Log.e("@@##", "++++++CHOOSE_REQUEST");
                        selectResourceList = new ArrayList<>();
                        selectResourceList = PictureSelector.obtainMultipleResult(data);
                        PictureSelector.putIntentResult(null);
                        for (LocalMedia localMedia : selectResourceList) {
                            Log.e("@@##", "压缩::" + localMedia.getCompressPath());
                            Log.e("@@##", "原图::" + localMedia.getPath());
                            Log.e("@@##", "裁剪::" + localMedia.getCutPath());
                            Log.e("@@##", "是否开启原图::" + localMedia.isOriginal());
                            Log.e("@@##", "原图路径::" + localMedia.getOriginalPath());
                            Log.e("@@##", "Android Q 特有Path::" + localMedia.getAndroidQToPath());

                            // The extension is the text after the last dot of the path. Example:
                            // "/x/clip.v2.mp4" splits into three parts, and only the last, "mp4",
                            // is checked. A path without a dot is checked whole, and the
                            // comparison is case-sensitive, so "MP4" is not accepted.
                            String[] all = localMedia.getPath().split("\\.");
                            Log.e("@@##", "+++++++++all0"+all[0]);
                            Log.e("@@##", "+++++++++all1"+all[all.length-1]);
                            int index = all.length;
                            Log.e("@@##", "+++++++++index-1"+(index-1));
                            Log.e("@@##", "+++++++++all1"+all[index-1]);
                            String s = all[index-1];
                            if("png".equals(s)||"wmv".equals(s)||"mp4".equals(s)||"flv".equals(s)
                                    ||"mpeg".equals(s)||"mpg".equals(s)
                                    ||"jpg".equals(s)||"jpeg".equals(s)||"gif".equals(s)||"bmp".equals(s)){
                                Log.e("@@##", "+++++++++all1"+s);

                            }else {
                                showToast(s+"格式资源暂不支持上传！");
                                return;
                            }
                        }
                        Log.e("@@##", "+++++here???");
                        // The batch starts at index 0 and uses the kind stored by
                        // videoOrPicSelector, an event handler or setSelectType.
                        resourceIndex = 0;
                        resourceUploadCheckbox(selectRadioOrCheckbox);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Routes a platform selection: "radio" replaces the sync resource, and any other type replaces
     * the material list.
     */
    @Subscribe
    public void mUpdateResourceEvent(UpdateResourceEvent event) {
        Log.e("@@##", "++++++UpdateResourceEvent???");
        if (event != null) {
            if ("radio".equals(event.getSelectType())) {
                setResouceObjs(event.getSelectResouceObjs());
            } else {
                setResouceObjsCheckBox(event.getSelectResouceObjs());
            }
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }
    /**
     * Adopts the event's bean first, so the save after the upload writes into it. It then uploads
     * the first photo of the event's intent, as a sync resource for "radio" and as a material
     * otherwise.
     */
    @Subscribe
    public void mImageBeanEvent(ImageBeanEvent event) {
        Log.e("@@##", "++++++mImageBeanEvent???");
        if (event != null) {
            publishBean = event.getPublishBean();
            Log.e("@@##", "++++++publishBean???"+publishBean);
            if ("radio".equals(event.getType())) {
                setResource(event.getIntent());
            } else {
                setResource3(event.getIntent());
            }
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Adopts the bean and file list from the event and starts the upload chain at index 0 with the
     * event's type.
     */
    @Subscribe
    public void mSelectorBeanEvent(SelectorBeanEvent event) {
        Log.e("@@##", "++++++SelectorBeanEvent???");
        if (event != null) {
            publishBean = event.getPublishBean();
            selectResourceList = event.getLocalMediaList();
            String selectType = event.getType();
            Log.e("@@##", "+++++++++selectType"+selectType);
            resourceIndex = 0;
            resourceUploadCheckbox(selectType);
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }
    private void setResource4(List<LocalMedia> selectList) {
    }
    /**
     * Uploads selectResourceList[resourceIndex], saves it, and on success calls itself for the
     * next index until the list is done. The progress dialog stays up across the whole chain.
     * resourceIndex is reset to 0 after the last file and when a new batch starts; a failure leaves
     * it where it stopped.
     */
    private void resourceUploadCheckbox(String selectType) {
        showProgress("正在上传...");
        Log.e("@@##", "++++++resourceUploadCheckbox");
        // resourceIndex must be below selectResourceList.size(); the file is read from the picked
        // media path.
        File imgFile = new File(selectResourceList.get(resourceIndex).getPath());
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        // The file goes in form field "upload_file" under its own name, and the user id is passed
        // as a second argument.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", imgFile.getName(), requestFile);
        Log.e("@@##", "++++++resourceUpload111");
        Disposable disposable = ApiRequest.getInstance().getApiService().resourceUpload(part, FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##", "++++++ssss111" + s);
                    UploadFileResponse pictureResponse = GsonUtils.jsonTobean(s, UploadFileResponse.class);
                    // Success needs a non-empty file name in the response data; only then does the
                    // save step run, and the save step continues the chain.
                    if (pictureResponse != null && pictureResponse.getData() != null && !TextUtils.isEmpty(pictureResponse.getData().getFileName())) {
                        Log.e("@@##", "++++++发布成功");
                        uploadFileObj = pictureResponse.getData();
                        requestSaveResourceDetail(selectType);
                    } else {
                        Log.e("@@##", "++++++resourceUpload222");
                        // Otherwise the body is read as JSON and its "message" array is shown. A
                        // body without that array makes JSONObject throw inside the consumer, and
                        // RxJava hands that to the error handler below.
                        JSONObject jsons = new JSONObject(s);
                        Log.e("@@##", "++++++++jsons"+jsons);
                        JSONArray jsonArray = jsons.getJSONArray("message");
                        Log.e("@@##", "++++++jsonArray"+jsonArray.toString());
                        showToast(jsonArray.toString());
                        dismissProgress();
                    }
                }, throwable -> {
                    Log.e("@@##", "++++++resourceUpload333");
                    dismissProgress();
                    showToast("上传失败");
                });
                Log.e("@@##", "++++++resourceUpload444");

        addSubscription(disposable);
    }

    /**
     * Single upload of the first picked photo, saved as the sync resource ("radio").
     */
    public void setResource(Intent data) {
        List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
        resourceUpload(selectPhotos, "radio");
    }

    /**
     * Stores a selection at currentItem. For "radio", the list is cached and its first item
     * becomes the period's only resource; an empty list throws inside the try, so the cache takes
     * the empty list but the period keeps its old resource. For other types, the list becomes the
     * material slot and the period's materials are rebuilt from every item, in order. Both
     * branches end by redrawing.
     */
    public static void setResource2(List<PublishStep2ResouceObj> objs, String type) {
        Log.e("@@##", "+++++++++setResource2");
        if ("radio".equals(type)) {
            selectResouceObjs = new ArrayList<>();
            selectResouceObjs = objs;
            Log.e("@@##", "+++++++++radio");
            selectListRadio.set(currentItem, objs);
            try {
                ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
                PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
                resourceBean.setResourceId(selectResouceObjs.get(0).getResourceIdX());
                resourceBean.setResourceType(selectResouceObjs.get(0).getResourceTypeId());
                resourceBean.setResourceSource(selectResouceObjs.get(0).getSource());
                resourceBeans.add(resourceBean);
                publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setResource(resourceBeans);
            }catch (Exception e){

            }
        } else {
            selectList.set(currentItem, objs);
            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean> materialBeans = new ArrayList<>();
            for (int i = 0; i < objs.size(); i++) {
                Log.e("@@##", "111+++++++++"+objs.get(i).getResourceIdX());
                Log.e("@@##", "222+++++++++"+objs.get(i).getResourceTypeId());
                Log.e("@@##", "333+++++++++"+objs.get(i).getSource());
                PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean materialBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean();
                materialBean.setResourceId(objs.get(i).getResourceIdX());
                materialBean.setResourceType(objs.get(i).getResourceTypeId());
                materialBean.setResourceSource(objs.get(i).getSource());
                materialBeans.add(materialBean);
                Log.e("@@##", "444+++++++++");
            }
            publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setMaterial(materialBeans);
        }
        showFragment(currentItem, true);
    }

    /**
     * Uploads the first photo of the intent with type "2", which the save step treats as a
     * material.
     */
    public void setResource3(Intent data) {
        List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
        resourceUpload(selectPhotos, "2");
    }

    /**
     * Stores the picked test questions for currentItem and rebuilds the period's paper. Only the
     * first group of resultList becomes paper details, so resultList needs at least one group.
     * Each detail gets fixed type values and a 1-based question number: three questions are
     * numbered "1", "2" and "3".
     */
    public static void setTestQuestion(List<TopicExtObj> resultList, PublishBean publishBean_) {
        publishBean = publishBean_;
        Log.e("@@##", "++++++++resultList"+resultList.size());
        List<TopicExtObj> testQuestionList = resultList;
        selectExtList.set(currentItem, resultList);
        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean paperBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean();
        ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean.PaperDetailsBean> paperDetailsBeans = new ArrayList<>();
        for (int i = 0; i < testQuestionList.get(0).getList().size(); i++) {
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean.PaperDetailsBean paperDetailsBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean.PaperDetailsBean();
            paperDetailsBean.setKnowledgePointId(testQuestionList.get(0).getList().get(i).getPaperId());
            paperDetailsBean.setKnowledgePointName(testQuestionList.get(0).getList().get(i).getQstKey());
            paperDetailsBean.setDifficultyValue(testQuestionList.get(0).getList().get(i).getQstDificulty());
            paperDetailsBean.setQstTypeName("单选题");
            paperDetailsBean.setTypeSn("1");
            paperDetailsBean.setQuestionType("0");
            paperDetailsBean.setQuestionSn(i + 1 + "");
            paperDetailsBean.setQuestionId(testQuestionList.get(0).getList().get(i).getPaperId());
            paperDetailsBean.setQuestionLibId(testQuestionList.get(0).getList().get(i).getPaperLibId());
            paperDetailsBeans.add(paperDetailsBean);
        }
        paperBean.setPaperDetails(paperDetailsBeans);
        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setPaper(paperBean);
        showFragment(currentItem, true);
    }

    /**
     * Uploads the first entry of imgObjs and, when the response names a file, saves it with the
     * given type. The progress dialog is dismissed as soon as the response arrives, before the
     * save runs.
     */
    private void resourceUpload(List<ImgObj> imgObjs, String type) {
        showProgress("正在上传...");
        Log.e("@@##", "++++++resourceUpload000");
        // A single photo is not part of a picked batch.
        resourceIndex = 0;
        // With an empty batch list, the save step's check of resourceIndex against the list size
        // fails after the increment, so it ends with a redraw and a success toast instead of
        // uploading more.
        selectResourceList = new ArrayList<>();
        File imgFile = new File(imgObjs.get(0).getLocalPath());
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", imgFile.getName(), requestFile);
        Log.e("@@##", "++++++resourceUpload111");
        Disposable disposable = ApiRequest.getInstance().getApiService().resourceUpload(part, FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Log.e("@@##", "++++++ssss111" + s);
                    UploadFileResponse pictureResponse = GsonUtils.jsonTobean(s, UploadFileResponse.class);
                    if (pictureResponse != null && pictureResponse.getData() != null && !TextUtils.isEmpty(pictureResponse.getData().getFileName())) {
                        Log.e("@@##", "++++++发布成功");
                        uploadFileObj = pictureResponse.getData();
                        requestSaveResourceDetail(type);
                    } else {
                        Log.e("@@##", "++++++resourceUpload222");
                        showToast("上传失败");
                    }
                }, throwable -> {
                    Log.e("@@##", "++++++resourceUpload333");
                    dismissProgress();
                    showToast("上传失败");
                });
                Log.e("@@##", "++++++resourceUpload444");
        addSubscription(disposable);
    }

    /**
     * Replaces the period's sync resource with the first of resouceObjs, or with an empty resource
     * when the list is empty, which the next-step check in onClick then reports as missing. The
     * list is also cached at currentItem.
     */
    public static void setResouceObjs(List<PublishStep2ResouceObj> resouceObjs) {
        selectResouceObjs = new ArrayList<>();
        selectResouceObjs = resouceObjs;
        Log.e("@@##", "+++++++size" + selectResouceObjs.size());
        selectListRadio.set(currentItem, resouceObjs);
        if (selectResouceObjs.size() != 0) {
            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
            resourceBean.setResourceId(selectResouceObjs.get(0).getResourceIdX());
            resourceBean.setResourceType(selectResouceObjs.get(0).getResourceTypeId());
            resourceBean.setResourceSource(selectResouceObjs.get(0).getSource());
            resourceBeans.add(resourceBean);
            publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setResource(resourceBeans);
        }else {
            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
            resourceBean.setResourceId("");
            resourceBean.setResourceType("");
            resourceBean.setResourceSource("");
            resourceBeans.add(resourceBean);
            publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setResource(resourceBeans);
        }
        showFragment(currentItem, true);
    }

    /**
     * Rebuilds the period's materials from resouceObjs in their order; an empty list leaves an
     * empty material list. The list itself becomes the cache slot.
     */
    public static void setResouceObjsCheckBox(List<PublishStep2ResouceObj> resouceObjs) {
        selectList.set(currentItem, resouceObjs);
        Log.e("@@##", "setResouceObjsCheckBox+++++++size" + resouceObjs.size());
        ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean> materialBeans = new ArrayList<>();
        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setMaterial(materialBeans);
        if (resouceObjs.size() != 0) {
            for (int i = 0; i < resouceObjs.size(); i++) {
                PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean materialBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean();
                materialBean.setResourceId(resouceObjs.get(i).getResourceIdX());
                materialBean.setResourceType(resouceObjs.get(i).getResourceTypeId());
                materialBean.setResourceSource(resouceObjs.get(i).getSource());
                materialBeans.add(materialBean);
            }
        }
        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setMaterial(materialBeans);
        showFragment(currentItem, true);
    }

    /**
     * Registers the last uploaded file as a resource with the course context, then attaches it to
     * the period at currentItem and continues the upload chain. uploadFileObj must hold the upload
     * result, and subjectObj, gradeObj and phaseObj must be set, because their codes are read
     * directly.
     */
    private void requestSaveResourceDetail(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectObj.getCode());
        params.put("courseType", publishType);
        params.put("memo", "");
        params.put("fileName", uploadFileObj.getFileName());
        params.put("gradeId", gradeObj.getCode());
        String pointCodes = "";
        // Type "1" joins the book, unit, node and leaf ids with underscores. Type "2" writes each
        // knowledge point as id_code and separates them with semicolons: points (k1, c1) and (k2,
        // c2) give "k1_c1;k2_c2". Other types, or a type "2" bean without knowledge points, send
        // an empty string.
        if ("1".equals(publishType)) {
            pointCodes = bookId + "_" + unitId + "_" + nodeId + "_" + nodeLeafId;

        } else {
            if ("2".equals(publishType) && publishBean != null && publishBean.getSvcCont().get(0).getCourseInfo() != null && publishBean.getSvcCont().get(0).getCourseInfo().get(0).getKnowledgePointInfo() != null) {
                List<PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean> knowledgePointInfoBeans = publishBean.getSvcCont().get(0).getCourseInfo().get(0).getKnowledgePointInfo();
                for (int i = 0; i < knowledgePointInfoBeans.size(); i++) {
                    if (pointCodes == "") {
                        pointCodes = knowledgePointInfoBeans.get(i).getKnowledgePointId() + "_" + knowledgePointInfoBeans.get(i).getKnowledgePointCode();
                    } else {
                        pointCodes += ";" + knowledgePointInfoBeans.get(i).getKnowledgePointId() + "_" + knowledgePointInfoBeans.get(i).getKnowledgePointCode();
                    }
                }
            }
        }

        params.put("pointCodes", pointCodes);
        params.put("resourceName", uploadFileObj.getResourceName());
        params.put("userId", FastData.getUserId());
        params.put("resourceTypeId", uploadFileObj.getResourceTypeId());
        params.put("resourcePath", uploadFileObj.getResourcePath());
        params.put("sectionId", phaseObj.getCode());
        params.put("applylevel", "");
        params.put("resClassId", "");
        params.put("studyLevel", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019171", params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "requestSaveResourceDetail+++++++++response" + response);
                    Log.e("@@##", "+++++++++234");
                    Type typeOfT = new TypeToken<BaseHttpResponse<SaveResourceResponse>>() {
                    }.getType();
                    final BaseHttpResponse<SaveResourceResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                    // Any status other than "-1" counts as saved; a null parsed response or status
                    // "-1" shows a failure toast and ends the chain.
                    if (httpResponse != null && !"-1".equals(httpResponse.getSvcCont().getStatus())) {
                        Log.e("@@##", "+++++++++222");
                        final SaveResourceResponse saveResourceResponse = httpResponse.getSvcCont();
                        Log.e("@@##", "+++++++++333");
                        Date date = new Date();
                        String time = date.toLocaleString();
                        Log.i("md", "时间time为： " + time);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMdd HH:mm:ss");
                        String createTime = dateFormat.format(date);
                        Log.e("@@##", "++++++sim"+createTime);
                        final PublishStep2ResouceObj publishStep2ResouceObj = new PublishStep2ResouceObj();
                        publishStep2ResouceObj.setCreateTimeX(createTime);
                        publishStep2ResouceObj.setUserId(FastData.getUserId());
                        publishStep2ResouceObj.setResourceIdX(saveResourceResponse.getData() + "");
                        publishStep2ResouceObj.setSource("1");
                        Log.e("@@##", "+++++++++11");
                        // A radio save replaces the sync choice: the cache slot and the period's
                        // resource list both end up holding just this object, with type id "3".
                        if ("radio".equals(type)) {
                            publishStep2ResouceObj.setResourceTypeId("3");
                            publishStep2ResouceObj.setClassifyName("1");
                            publishStep2ResouceObj.setResourceNameX(uploadFileObj.getFileName());
                            selectResouceObjs = new ArrayList<>();
                            selectResouceObjs.add(publishStep2ResouceObj);
                            List<PublishStep2ResouceObj> publishStep2ResouceObjs = new ArrayList<>();
                            publishStep2ResouceObjs.add(publishStep2ResouceObj);
                            selectListRadio.set(currentItem, publishStep2ResouceObjs);
                            Log.e("@@##", "++++++selectListRadio.get(currentItem)"+selectListRadio.get(currentItem).size());
                            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
                            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
                            resourceBean.setResourceId(publishStep2ResouceObj.getResourceIdX());
                            resourceBean.setResourceType(publishStep2ResouceObj.getResourceTypeId());
                            resourceBean.setResourceSource(publishStep2ResouceObj.getSource());
                            resourceBeans.add(resourceBean);
                            publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setResource(resourceBeans);
                        } else {
                            Log.e("@@##", "+++++++++aa");
                            // Materials get classify name "3" when the static videoOrPic is
                            // "video" and "4" otherwise.
                            if ("video".equals(videoOrPic)) {
                                publishStep2ResouceObj.setClassifyName("3");
                            } else {
                                publishStep2ResouceObj.setClassifyName("4");
                            }
                            publishStep2ResouceObj.setResourceNameX(uploadFileObj.getFileName());
                            Log.e("@@##", "+++++++++bb"+selectList);
                            // A null or empty slot, which may be a shared empty list, gets its
                            // own list, so the add below reaches only this period.
                            if (selectList.get(currentItem)==null || selectList.get(currentItem).isEmpty()){
                                selectList.set(currentItem,new ArrayList<>());
                            }
                            Log.e("@@##", "+++++++++kkk"+selectList);
                            selectList.get(currentItem).add(publishStep2ResouceObj);
                            Log.e("@@##", "+++++++++cc");
                            ArrayList<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean> materialBeans = new ArrayList<>();
                            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean materialBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean();
                            materialBean.setResourceId(publishStep2ResouceObj.getResourceIdX());
                            materialBean.setResourceType(publishStep2ResouceObj.getResourceTypeId());
                            materialBean.setResourceSource(publishStep2ResouceObj.getSource());
                            Log.e("@@##", "+++++++++dd");
                            // Appends to the period's material list, creating it when null, so a
                            // batch adds one material per file.
                            if (publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getMaterial() == null) {
                                Log.e("@@##", "+++++++++ee");
                                materialBeans.add(materialBean);
                                publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().setMaterial(materialBeans);
                            } else {
                                Log.e("@@##", "+++++++++ff");
                                publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(currentItem).getResourceInfo().getMaterial().add(materialBean);

                            }
                            Log.e("@@##", "+++++++++44");
                        }
                        // Chain step. Example: three picked files run upload and save three times.
                        // After the third save resourceIndex becomes 3, which is not below 3, so
                        // the list is redrawn, success is shown and the index returns to 0.
                        resourceIndex++;
                        if (resourceIndex < selectResourceList.size()) {
                            resourceUploadCheckbox(type);
                        } else {
                            showFragment(currentItem, true);
                            showToast("上传成功！");
                            dismissProgress();
                            resourceIndex = 0;
                        }
                        Log.e("@@##", "+++++++++gg");

                    } else {
                        Log.e("@@##", "+++++++++111");
                        showToast("上传失败!");
                        dismissProgress();
                    }
                }, throwable -> {
                    // A network or parse error ends the chain with a save-failure toast.
                    Log.e("@@##", "+++++++++000");
                    showToast("保存失败");
                    dismissProgress();
                });

        addSubscription(disposable);
    }

    /**
     * Lets another screen set the pick kind that onActivityResult uses when the next picker result
     * arrives.
     */
    public static void setSelectType(String selectType_) {
        selectRadioOrCheckbox = selectType_;
    }
}
