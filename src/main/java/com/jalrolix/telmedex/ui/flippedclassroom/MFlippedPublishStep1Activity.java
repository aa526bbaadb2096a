/*
 * Runs step one of publishing a flipped course: course name, phase, grade, subject, chapter or
 * knowledge points, cover image and brief. Most of its state sits in static fields, so static
 * entry points (start, setSelectStr, showChapter, showContent) and the EventBus subscribers can
 * change it without an instance. onCreate binds the views and starts a chain of requests. The
 * chain loads phases, then the grades of each phase in turn, then the subjects of each phase in
 * turn. It then picks default selections, and for an existing course it prefills the form and
 * rebuilds publishBean. The next button checks the fields in a fixed order, writes them into the
 * first course-info entry of publishBean and opens MFlippedPublishStep2Activity with all selection
 * state. The return icon, the back key and the previous button ask through one shared dialog
 * before discarding the draft.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.support.events.PublishSelectLevelEvent;
import com.jalrolix.telmedex.support.events.SelectFaceEvent;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.KeepPublishBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.UpdateResourceEventFace;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialogForClass;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialogForClassPad;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumIpadActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoIpadActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.DictObj;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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

import org.greenrobot.eventbus.Subscribe;

import telmedex.weibo.api.entity.PictureResponse;

public class MFlippedPublishStep1Activity extends BaseActivity implements IEventBus, View.OnClickListener {
    /**
     * Request codes for the photo pickers. onActivityResult switches on the first three of them.
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;
    public static final int CROP_IMG_CERTIFITION_CODE = 102;
    public static final int CROP_IMG_REQUEST_CODE = 1002;
    public static final int CROP_SELECT_LEVEL_CODE = 103;

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(com.veldero.R.id.iv_left_return)
    ImageView iv_left_return;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_chapter)
    TextView tv_chapter;
    /**
     * These six text views are stored statically, and stepView assigns them with findViewById. The
     * static setters write to the views of whichever screen last ran stepView.
     */
    public static TextView edit_level;//学段
    public static TextView edit_type;//学科
    public static TextView edit_grade;//年级
    public static TextView edit_chapter;//教材章节
    public static TextView edit_classface;//上传课程封面图
    public static TextView edit_content;//课程简介
    @Bind(com.jalrolix.telmedex.teacher.R.id.edit_name)
    EditText edit_name;//课程名称
    @Bind(com.jalrolix.telmedex.teacher.R.id.rl_pre)
    TextView rl_pre;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rl_next)
    TextView rl_next;

    /**
     * "1" and "2" choose between the two course kinds: "1" uses textbook chapter selection and "2"
     * uses knowledge points. Branches written as a plain else treat any value other than "1" like
     * "2".
     */
    public static String publishType;//课程类型
    /**
     * Snapshots of the selector texts taken in doStartSelectLevel, with placeholder prompts
     * replaced by empty strings. editChapter is set in showChapter.
     */
    public static String editLevel = "";
    public static String editType = "";
    public static String editGrade = "";
    public static String editChapter = "";
    /**
     * Phase, grade and subject names, in that order, as last passed to setSelectStr.
     */
    public static String[] selectStr = new String[3];
    public static String selectSection = "";
    /**
     * The current phase, grade and subject as code/name pairs. rl_next writes their codes into
     * sectionId, gradeId and subjectId. reqPhaseSubjectData matches the phase and subject codes
     * against server lists to find mPhaseObj and mSubjectObj.
     */
    private static DictObj phaseObj = null;
    private static DictObj gradeObj = null;
    private static DictObj subjectObj = null;
    /**
     * Holds the single cover entry added by faceLogoUpload, or the list delivered by
     * UpdateResourceEventFace. It is passed to SelectFaceActivity once the cover row shows as
     * uploaded.
     */
    private static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();//上传的封面
    /**
     * Empty placeholder lists. start and showChapter fill every one of the 11 slots of each
     * selection list with these same instances.
     */
    private static List<TopicExtObj> noExtList = new ArrayList<>();
    private static List<PublishStep2ResouceObj> noCheckBox = new ArrayList<>();
    /**
     * Request object built up across both steps. svcCont[0].courseInfo[0] holds the step-one
     * fields. courseInfo[1], when present, holds the periods chosen in step two, and rl_next reads
     * the period count from it.
     */
    private static PublishBean publishBean;//发布接口所用的对象
    /**
     * Per-period selections, where slot i belongs to period i. insertMessage reads slot i for
     * saved period i.
     */
    private static List<List<PublishStep2ResouceObj>> selectList;//下个页面所需用的选择资源集合
    private static List<List<PublishStep2ResouceObj>> selectListRadio;//下个页面所需用的选择资源集合
    private static List<List<TopicExtObj>> selectExtList;//下个页面所需用的选择试题集合
    /**
     * Detail of the course being edited. insertMessage reads the phase, grade, subject, book and
     * unit from its first index entry.
     */
    private static FlippedDetailObj flippedDetailObj = new FlippedDetailObj();//要编辑的课程详情
    private static boolean isPublishEdit = false;//修改操作为true  是新建那么为false
    /**
     * Set to true by mKeepPublishBeanEvent and reset when moving to step two. While it is true,
     * changing phase, grade, subject or chapter also clears the step-two selection screens.
     */
    private static boolean isPreEdit = false;//判断是否是从发布第二步点击上一步进来的
    /**
     * Full server objects for the chosen phase and subject, filled by reqPhaseSubjectData or
     * showChapter. They are passed to the knowledge-point picker and to step two.
     */
    public static PhaseObj mPhaseObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;    //教材 id
    public static String bookTitle; //教材名称
    public static String nodeId;   //章节 id
    public static String nodeLeafId;//章节LeafId
    public static String testType;
    public static String nodeTitle;    //章节标题
    private static String unitId;//章节Id
    /**
     * Phase list from the FUNCM0144 request. Each entry is enriched in place with its grades
     * (requestGradeList) and its subjects (reqPhaseSubjectList). doStartSelectLevel will not open
     * the selector while this list is null or empty.
     */
    private static List<PhaseObj> phaseObjs;
    private static String knowledgePointId;
    private static String knowledgePointName;
    /**
     * Knowledge points of a type "2" course. start resets it to an empty list, insertMessage
     * appends to it, and showChapter replaces it.
     */
    private static ArrayList<PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean> knowledgepointinfobeans = new ArrayList<>();


    private String certifyPicturePath = "";
    /**
     * Server file name of the cover, without the logo path prefix. It is written into logoUrl and
     * is cleared again when the cover is removed.
     */
    private String faceImageName = "";
    private List<ImgObj> selectImgs;
    private List<Object> selectPhotos;
    private String headPicturePath;
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Cursors for the per-phase request chains: j walks phaseObjs in requestGradeList and i walks
     * it in reqPhaseSubjectList. Both start at zero per instance and are only ever incremented, so
     * each chain runs once per screen.
     */
    private int i = 0;
    private int j = 0;

    /**
     * The activity is launched first and the arguments are stored in the static fields afterwards.
     * When start is called on the main thread, onCreate runs only after this method returns, so
     * the fields are already set when the screen reads them.
     */
    public static void start(Context context, String publishTypes, FlippedDetailObj flippedDetailObj_,
                             List<List<PublishStep2ResouceObj>> selectListRadio_, List<List<TopicExtObj>> selectExtList_,
                             List<List<PublishStep2ResouceObj>> selectList_, PublishBean publishBeans, boolean isPublishEdit_) {
        Intent intent = new Intent(context, MFlippedPublishStep1Activity.class);
        context.startActivity(intent);
        publishType = publishTypes;
        flippedDetailObj = flippedDetailObj_;
        selectListRadio = selectListRadio_;
        selectExtList = selectExtList_;
        selectList = selectList_;
        publishBean = publishBeans;
        isPublishEdit = isPublishEdit_;
        Log.e("@@##", "+++++++start");
        // For a new course, or when no radio selections were passed, the passed lists and bean are
        // dropped. Each list then gets 11 slots (indexes 0 to 10), all pointing to the shared
        // empty placeholders.
        if (selectListRadio == null || !isPublishEdit) {
            selectList = new ArrayList<>();
            selectExtList = new ArrayList<>();
            selectListRadio = new ArrayList<>();
            publishBean = new PublishBean();
            for (int i = 0; i < 11; i++) {
                selectList.add(noCheckBox);
                selectExtList.add(noExtList);
                selectListRadio.add(noCheckBox);
            }
        }
        // In the edit path the caller may pass a null bean. A fresh one keeps the later
        // getSvcCont() checks from dereferencing null.
        if (publishBean == null) {
            publishBean = new PublishBean();
        }

        // Knowledge-point selection state is reset on every start, so points chosen for an earlier
        // course are not reused.
        SelectSectionCheckboxActivity.setSelectTreeList(new ArrayList<>());
        knowledgepointinfobeans = new ArrayList<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pad and phone use different layouts but bind the same fields, so every @Bind id must
        // exist in both.
        if (Utils.isPad2(activity)) {
            Log.e("@@##", "+++++++ispad+++mfc");
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_ipad_publish_step1);
            ButterKnife.bind(this);
        } else {
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_mflipped_publish);
            ButterKnife.bind(this);
        }
        initHead();
        // contentEdit is static. Resetting it here drops a brief left over from an earlier screen
        // before insertMessage may fill it again.
        contentEdit = "";
        iv_left_return.setOnClickListener(this);
        // stepView uses tv_action_title, rl_pre and rl_next, so it must run after
        // ButterKnife.bind.
        stepView();

    }


    //页面View变量绑定
    private void stepView() {
        edit_level = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.edit_level);
        edit_type = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.edit_type);
        edit_grade = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.edit_grade);
        edit_chapter = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.edit_chapter);
        edit_classface = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.edit_classface);
        edit_content = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.edit_content);
        edit_level.setOnClickListener(this);
        edit_type.setOnClickListener(this);
        edit_grade.setOnClickListener(this);
        edit_chapter.setOnClickListener(this);
        edit_classface.setOnClickListener(this);
        edit_content.setOnClickListener(this);
        rl_pre.setOnClickListener(this);
        rl_next.setOnClickListener(this);
        // Type "1" keeps the layout's chapter label, while type "2" relabels the row for knowledge
        // points. The placeholder text set here is the same text that onClick and rl_next compare
        // against to detect an empty selection.
        if ("1".equals(publishType)) {
            tv_action_title.setText("发布同步课程");
        } else if ("2".equals(publishType)) {
            tv_action_title.setText("发布专题课程");
            tv_chapter.setText("知识点");
            edit_chapter.setText("请选择知识点");
        }
        // Starts the loading chain. Default selections and any edit prefill happen only when
        // reqPhaseSubjectList reaches its last phase.
        reqTeacherPhaseList();
    }


    //编辑回显信息
    private void insertMessage() {
        // Prefills the form from flippedDetailObj and rebuilds publishBean as if both steps were
        // done. courseInfo[0] comes from the course fields and the first index entry;
        // courseInfo[1] comes from the saved periods and the selection slots. Every
        // getIndex().get(0) here requires a non-empty index list.
        Log.e("@@##", "++++++++++insertMessage");
        edit_name.setText(flippedDetailObj.getCourseName());
        DictObj obj = new DictObj();
        // The code/name pairs are rebuilt from the first index entry so that phaseObj, gradeObj
        // and subjectObj have the shape reqPhaseSubjectData and rl_next read.
        obj.setCode(flippedDetailObj.getIndex().get(0).getSectionId());
        obj.setName(flippedDetailObj.getIndex().get(0).getSectionName());
        phaseObj = obj;
        edit_level.setText(flippedDetailObj.getIndex().get(0).getSectionName());
        edit_level.setTextColor(Color.parseColor("#333333"));
        DictObj obj_ = new DictObj();
        obj_.setCode(flippedDetailObj.getIndex().get(0).getGradeId());
        obj_.setName(flippedDetailObj.getIndex().get(0).getGradeName());
        gradeObj = obj_;
        edit_grade.setText(flippedDetailObj.getIndex().get(0).getGradeName());
        edit_grade.setTextColor(Color.parseColor("#333333"));
        DictObj obj__ = new DictObj();
        obj__.setCode(flippedDetailObj.getIndex().get(0).getSubjectId());
        obj__.setName(flippedDetailObj.getIndex().get(0).getSubjectName());
        subjectObj = obj__;
        edit_type.setText(flippedDetailObj.getIndex().get(0).getSubjectName());
        edit_type.setTextColor(Color.parseColor("#333333"));
        // Looks up the full phase and subject objects for the prefilled codes. The knowledge-point
        // picker opened from onClick needs them.
        reqPhaseSubjectData();
        Log.e("@@##", "++++++++++publishType" + publishType);

        // Type "1" shows the book name and unit name separated by four spaces, the same format
        // showChapter uses.
        if ("1".equals(publishType)) {
            edit_chapter.setText(flippedDetailObj.getIndex().get(0).getAttributeName() + "    " + flippedDetailObj.getIndex().get(0).getUnitName());//章节书名称
        } else if ("2".equals(publishType)) {
            // Type "2" joins the knowledge-point names of all index entries with commas. For
            // example, entries named A, B and C give "A,B,C".
            String courseNames = "";
            String knowledgePointId = "";
            for (int i = 0; i < flippedDetailObj.getIndex().size(); i++) {
                if (courseNames == "") {
                    courseNames = flippedDetailObj.getIndex().get(i).getKnowledgePointName();
                } else {
                    courseNames = courseNames + "," + flippedDetailObj.getIndex().get(i).getKnowledgePointName();
                }
                if (knowledgePointId == "") {
                    knowledgePointId = flippedDetailObj.getIndex().get(i).getKnowledgePointId();
                }
            }
            edit_chapter.setText(courseNames);
        }
        Log.e("@@##", "++++++++++aa");
        edit_chapter.setTextColor(Color.parseColor("#333333"));
        Log.e("@@##", "++++++++++zz");
        // Chapter state that rl_next copies into courseInfo[0] and passes on to step two.
        bookId = flippedDetailObj.getIndex().get(0).getAttributeId();
        Log.e("@@##", "++++++++++xx");
        bookTitle = flippedDetailObj.getIndex().get(0).getAttributeName();
        Log.e("@@##", "++++++++++cc");

        if ("1".equals(publishType)) {
            nodeId = flippedDetailObj.getIndex().get(0).getUnitCode();
        } else {
            nodeId = flippedDetailObj.getIndex().get(0).getUnitCode();
        }
        Log.e("@@##", "++++++++++vv" + nodeId);
        if (flippedDetailObj.getIndex().get(0).getLeafId() != "") {
            nodeLeafId = flippedDetailObj.getIndex().get(0).getLeafId();
        }
        Log.e("@@##", "++++++++++bb");
        testType = "1";
        Log.e("@@##", "++++++++++nn");
        nodeTitle = flippedDetailObj.getIndex().get(0).getUnitName();
        Log.e("@@##", "++++++++++mm");
        unitId = flippedDetailObj.getIndex().get(0).getUnitId();
        Log.e("@@##", "++++++++++bb");
        if (flippedDetailObj.getLogoUrl() != "") {
            edit_classface.setText("已上传");
            edit_classface.setTextColor(Color.parseColor("#333333"));
        }
        if (flippedDetailObj.getBrief() != "") {
            edit_content.setText(flippedDetailObj.getBrief());
            edit_content.setTextColor(Color.parseColor("#333333"));
            contentEdit = flippedDetailObj.getBrief();
        }
        Log.e("@@##", "++++++++++cc");
        List<PublishBean.SvcContBean> svcContBeanList = new ArrayList<>();
        PublishBean.SvcContBean svcContBean = new PublishBean.SvcContBean();
        svcContBean.setUserId(FastData.getUserId());
        List<PublishBean.SvcContBean.CourseInfoBean> courseInfoBeanList = new ArrayList<>();
        Log.e("@@##", "++++++++++dd");
        PublishBean.SvcContBean.CourseInfoBean courseInfoBean = new PublishBean.SvcContBean.CourseInfoBean();
        courseInfoBean.setCourseCode(flippedDetailObj.getCourseCode());
        Log.e("@@##", "++++++++flippedDetailObj.getCourseCode()" + flippedDetailObj.getCourseCode());
        courseInfoBean.setBrief(flippedDetailObj.getBrief());
        courseInfoBean.setCourseName(flippedDetailObj.getCourseName());
        courseInfoBean.setCoursePeriods(flippedDetailObj.getCoursePeriods());
        courseInfoBean.setCourseType(flippedDetailObj.getCourseType());
        courseInfoBean.setGradeId(flippedDetailObj.getIndex().get(0).getGradeId());
        courseInfoBean.setAttributeId(flippedDetailObj.getIndex().get(0).getAttributeId());
        courseInfoBean.setUnitId(flippedDetailObj.getIndex().get(0).getUnitId());
        courseInfoBean.setUnitCode(flippedDetailObj.getIndex().get(0).getUnitCode());
        courseInfoBean.setUnitName(flippedDetailObj.getIndex().get(0).getUnitName());
        if (!"1".equals(publishType) && "2".equals(publishType)) {
            for (int i = 0; i < flippedDetailObj.getIndex().size(); i++) {
                PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean knowledgePointInfoBean = new PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean();
                knowledgePointInfoBean.setKnowledgePointId(flippedDetailObj.getIndex().get(i).getKnowledgePointId());
                knowledgePointInfoBean.setKnowledgePointCode(flippedDetailObj.getIndex().get(i).getKnowledgePointCode());
                knowledgePointInfoBean.setKnowledgePointName(flippedDetailObj.getIndex().get(i).getKnowledgePointName());
                knowledgepointinfobeans.add(knowledgePointInfoBean);
            }
            courseInfoBean.setKnowledgePointInfo(knowledgepointinfobeans);
        }
        Log.e("@@##", "+++++++flippedDetailObj.getLogoUrl()" + flippedDetailObj.getLogoUrl());
        // The stored logo URL is a full path, and only the part after "flippedCourse/logo/" is
        // kept, the same short form faceLogoUpload stores. For example,
        // "x/flippedCourse/logo/a.png" yields "a.png". The URL must contain that marker, otherwise
        // all[1] does not exist.
        if (!TextUtils.isEmpty(flippedDetailObj.getLogoUrl())) {
            String removeStr = flippedDetailObj.getLogoUrl();
            String all[] = removeStr.split("flippedCourse/logo/");
            Log.e("@@##", "+++++++++all1" + all[0]);
            Log.e("@@##", "+++++++++all2" + all[1]);
            courseInfoBean.setLogoUrl(all[1]);
            faceImageName = all[1];
        } else {
            courseInfoBean.setLogoUrl("");
        }
        courseInfoBean.setSectionId(flippedDetailObj.getIndex().get(0).getSectionId());
        // Step one is marked valid because all of its fields come from the saved course.
        // courseInfo_ below carries the step-two flag.
        courseInfoBean.setStepOneValidate("1");
        courseInfoBean.setSubjectId(flippedDetailObj.getIndex().get(0).getSubjectId());
        courseInfoBeanList.add(courseInfoBean);
        PublishBean.SvcContBean.CourseInfoBean courseInfoBean_ = new PublishBean.SvcContBean.CourseInfoBean();
        courseInfoBean_.setStepTwoValidate("1");


        // Builds one entry per saved period. Period i takes its single resource from the first
        // entry of radio slot i, its questions from the first entry of question slot i, and its
        // materials from every entry of material slot i. Each radio slot used here must be
        // non-empty.
        List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean> periodsInfosBeanList = new ArrayList<>();
        for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
            Log.e("@@##", "+++++++++保存信息" + i);
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
            periodsInfosBean.setPeriodName(flippedDetailObj.getPeriods().get(i).getPeriodName());
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
            List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeanList = new ArrayList<>();
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
            resourceBean.setResourceId(selectListRadio.get(i).get(0).getResourceIdX());
            resourceBean.setResourceSource(selectListRadio.get(i).get(0).getSource());
            resourceBean.setResourceType(selectListRadio.get(i).get(0).getResourceTypeId());
            resourceBeanList.add(resourceBean);
            resourceInfoBean.setResource(resourceBeanList);
            Log.e("@@##", "+++111");
            PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean paperBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean();
            List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean.PaperDetailsBean> paperDetailsBeanList = new ArrayList<>();
            if (selectExtList.get(i) != null && selectExtList.get(i).size() != 0) {
                Log.e("@@##", "+++222");
                // Questions come from getList() of the slot's first TopicExtObj. questionSn is the
                // period number i+1, so every question of the first period gets "1" and every
                // question of the second gets "2".
                for (int j = 0; j < selectExtList.get(i).get(0).getList().size(); j++) {
                    Log.e("@@##", "+++333" + j);
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean.PaperDetailsBean paperDetailsBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.PaperBean.PaperDetailsBean();
                    paperDetailsBean.setKnowledgePointId(selectExtList.get(i).get(0).getList().get(j).getPaperId());
                    paperDetailsBean.setKnowledgePointName(selectExtList.get(i).get(0).getList().get(j).getQstKey());
                    paperDetailsBean.setDifficultyValue(selectExtList.get(i).get(0).getList().get(j).getQstDificulty());
                    paperDetailsBean.setQstTypeName("单选题");
                    paperDetailsBean.setTypeSn("1");
                    paperDetailsBean.setQuestionType("0");
                    paperDetailsBean.setQuestionSn("" + (i + 1));
                    paperDetailsBean.setQuestionId(selectExtList.get(i).get(0).getList().get(j).getPaperId());
                    paperDetailsBean.setQuestionLibId(selectExtList.get(i).get(0).getList().get(j).getPaperLibId());
                    paperDetailsBeanList.add(paperDetailsBean);
                }
            }
            paperBean.setPaperDetails(paperDetailsBeanList);
            resourceInfoBean.setPaper(paperBean);
            Log.e("@@##", "+++444");
            List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean> materialBeanList = new ArrayList<>();
            if (selectList.get(i) != null && selectList.get(i).size() != 0) {
                Log.e("@@##", "+++555");
                for (int k = 0; k < selectList.get(i).size(); k++) {
                    Log.e("@@##", "+++666" + k);
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean materialBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.MaterialBean();
                    Log.e("@@##", "+++666" + selectList.get(i).get(k).getResourceIdX());
                    Log.e("@@##", "+++666" + selectList.get(i).get(k).getSource());
                    Log.e("@@##", "+++666" + selectList.get(i).get(k).getResourceTypeId());
                    materialBean.setResourceId(selectList.get(i).get(k).getResourceIdX());
                    materialBean.setResourceSource(selectList.get(i).get(k).getSource());
                    materialBean.setResourceType(selectList.get(i).get(k).getResourceTypeId());
                    materialBeanList.add(materialBean);
                }
            }
            Log.e("@@##", "+++777");
            resourceInfoBean.setMaterial(materialBeanList);
            periodsInfosBean.setResourceInfo(resourceInfoBean);
            periodsInfosBeanList.add(periodsInfosBean);
        }
        //把加课时一格放进去
        Log.e("@@##", "+++888");
        // A trailing entry with empty resource fields is appended after the real periods. A course
        // with 2 saved periods therefore ends with 3 entries, and rl_next reads this list's size
        // into numStr.
        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
        periodsInfosBean.setPeriodName("+ 添加课时");
        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
        List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeenList = new ArrayList<>();
        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourcesBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
        resourcesBean.setResourceId("");
        resourcesBean.setResourceSource("");
        resourcesBean.setResourceType("");
        resourceBeenList.add(resourcesBean);
        resourceInfoBean.setResource(resourceBeenList);
        periodsInfosBean.setResourceInfo(resourceInfoBean);
        periodsInfosBeanList.add(periodsInfosBean);


        // courseInfo_ takes index 1, behind courseInfo at index 0. rl_next and the two
        // selection-change handlers rely on that position.
        courseInfoBean_.setPeriodsInfos(periodsInfosBeanList);
        courseInfoBeanList.add(courseInfoBean_);
        Log.e("@@##", "+++999");
        svcContBean.setCourseInfo(courseInfoBeanList);
        Log.e("@@##", "+++000");
        svcContBeanList.add(svcContBean);
        Log.e("@@##", "+++123");
        publishBean.setSvcCont(svcContBeanList);
        Log.e("@@##", "+++234");
    }


    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that may still be showing, for example while an upload or
        // lookup is in flight as the screen closes, before the base class tears down.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener handles every clickable view. The selector rows enforce an order: grade
        // needs a phase, subject needs phase and grade, and chapter needs all three. Each check
        // compares the row text with both the empty string and its placeholder.
        switch (v.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.tv_camera:
                clickCamera();
                break;
            case com.jalrolix.telmedex.teacher.R.id.tv_ablum:
                clickAlbum();
                break;

            case com.jalrolix.telmedex.teacher.R.id.edit_level:
                doStartSelectLevel(0);//学段
                break;
            case com.jalrolix.telmedex.teacher.R.id.edit_grade:
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    doStartSelectLevel(1);//年级
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.edit_type:
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    if (!"".equals(edit_grade.getText().toString()) && !"请选择年级".equals(edit_grade.getText().toString())) {
                        doStartSelectLevel(2);//学科
                    } else {
                        Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.edit_chapter:
                if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    if (!"".equals(edit_grade.getText().toString()) && !"请选择年级".equals(edit_grade.getText().toString())) {
                        if (!"".equals(edit_type.getText().toString()) && !"请选择学科".equals(edit_type.getText().toString())) {
                            //编辑发布章节 教材名称
                            if ("1".equals(publishType)) {
                                // Type "1" opens the chapter picker with the DictObj selection.
                                // Type "2" clears the previous knowledge-point tree and opens the
                                // multi-select picker with mPhaseObj and mSubjectObj, which
                                // reqPhaseSubjectData must have filled already.
                                SelectChapterActivity.start(mContext, "MFlippedPublishStep1Activity", phaseObj, subjectObj, gradeObj);
                            } else if ("2".equals(publishType)) {
                                SelectSectionCheckboxActivity.setSelectTreeList(new ArrayList<>());
                                SelectSectionCheckboxActivity.start(mContext, mPhaseObj, mSubjectObj, "0", "选择知识点", "2", "MFlippedPublishStep1Activity");
                            }
                        } else {
                            Toast.makeText(mContext, "请先选择学科！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.edit_classface:
                // The row text doubles as state. Once it reads as uploaded, a tap shows the
                // existing cover instead of picking a new one.
                if ("已上传".equals(edit_classface.getText().toString())) {
                    SelectFaceActivity.start(mContext, selectResouceObjs);//跳到图片展示位置
                } else {
                    // resultCode becomes the request code for the picker launched next, which
                    // routes its result to the cover-upload case in onActivityResult.
                    resultCode = CROP_IMG_AVATAR_CODE;
                    if(Utils.isPad2(this)){
                        // Pad and phone use different dialog classes with the same contract: left
                        // takes a photo, right opens the album, and both dismiss the dialog first.
                        final SelectLeftRightDialogForClassPad dialog = SelectLeftRightDialogForClassPad.newInstance("提示", "拍照", "从相册选择");
                        dialog.setOnLeftRightClickListener(new SelectLeftRightDialogForClassPad.OnLeftRightClickListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                                clickCamera();
                            }

                            @Override
                            public void onRightClick() {
                                dialog.dismiss();
                                clickAlbum();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "dialog");
                    } else {
                        final SelectLeftRightDialogForClass dialog = SelectLeftRightDialogForClass.newInstance("提示", "拍照", "从相册选择");
                        dialog.setOnLeftRightClickListener(new SelectLeftRightDialogForClass.OnLeftRightClickListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                                clickCamera();
                            }

                            @Override
                            public void onRightClick() {
                                dialog.dismiss();
                                clickAlbum();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "dialog");
                    }
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.edit_content:
                // Passes the current brief so the editor starts from it. The static showContent
                // writes an edited brief back.
                EditContentActivity.start(mContext, contentEdit);
                break;
            case com.jalrolix.telmedex.teacher.R.id.rl_pre:
                // One confirm dialog is created once and reused by rl_pre, the return icon and the
                // back key. Whichever path creates it first fixes its listener and button text for
                // the rest of the screen's life.
                if (dialogShowText == null) {
                    dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "已编辑信息，确认不保存吗？", false);
                    dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialogShowText.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            // Confirming discards the draft by installing a fresh bean and
                            // emptying the three selection lists before closing.
                            publishBean = new PublishBean();
                            selectList.clear();
                            selectListRadio.clear();
                            selectExtList.clear();
                            finish();
                        }
                    });
                }
                // show() is skipped while the dialog fragment is already added, visible or being
                // removed, because FragmentManager refuses to add a fragment that is already
                // added.
                if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
                    dialogShowText.show(getSupportFragmentManager(), "");
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.rl_next:
                // Validation runs in this order: name, phase, grade, subject, then the chapter for
                // type "1" or the knowledge point otherwise. The first failure shows one toast and
                // nothing is written to the bean.
                if ("".equals(edit_name.getText().toString())) {
                    Toast.makeText(mContext, "请输入课程名称！", Toast.LENGTH_SHORT).show();
                } else if (!"".equals(edit_level.getText().toString()) && !"请选择学段".equals(edit_level.getText().toString())) {
                    if (!"".equals(edit_grade.getText().toString()) && !"请选择年级".equals(edit_grade.getText().toString())) {
                        if (!"".equals(edit_type.getText().toString()) && !"请选择学科".equals(edit_type.getText().toString())) {

                            if ("1".equals(publishType)) {//同步课程
                                if ("".equals(edit_chapter.getText().toString()) || "请选择教材章节".equals(edit_chapter.getText().toString())) {
                                    Toast.makeText(mContext, "请先选择教材章节！", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } else {
                                if ("".equals(edit_chapter.getText().toString()) || "请选择知识点".equals(edit_chapter.getText().toString())) {
                                    Toast.makeText(mContext, "请选择知识点！", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                            Log.e("@@##", "++++++++publishBean" + publishBean);
                            // numStr is the number of period entries from step two, including the
                            // trailing add-period entry. With no step-two data it stays "1". For
                            // example, two periods plus the trailing entry give "3".
                            String numStr = "1";
                            // When the bean already has svcCont and courseInfo holds more than one
                            // entry, only courseInfo[0] is rewritten and courseInfo[1] with its
                            // periods is kept. With exactly one entry, nothing in this branch
                            // changes the bean.
                            if (publishBean.getSvcCont() != null) {
                                if (publishBean.getSvcCont().get(0).getCourseInfo().size() != 1) {
                                    numStr = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() + "";
                                    Log.e("@@##", "++++++++numStr" + numStr);
                                    if (isPublishEdit) {

                                        // Only edits carry the course code of flippedDetailObj. A
                                        // new course leaves the code unset.
                                        publishBean.getSvcCont().get(0).getCourseInfo().get(0).setCourseCode(flippedDetailObj.getCourseCode());
                                        Log.e("@@##", "++++++++flippedDetailObj.getCourseCode()" + flippedDetailObj.getCourseCode());

                                    }
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setBrief(contentEdit);
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setCourseName(edit_name.getText().toString());
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setCourseType(publishType);
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setGradeId(gradeObj.getCode());
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setAttributeId(bookId);
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setUnitId(unitId);
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setUnitName(nodeTitle);
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setUnitCode(nodeId);

                                    // The condition holds only for type "2", so knowledge points
                                    // are attached only to topic courses.
                                    if (!"1".equals(publishType) && "2".equals(publishType)) {
                                        publishBean.getSvcCont().get(0).getCourseInfo().get(0).setKnowledgePointInfo(knowledgepointinfobeans);
                                    }
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setLogoUrl(faceImageName);
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setSectionId(phaseObj.getCode());
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setStepOneValidate("1");
                                    publishBean.getSvcCont().get(0).getCourseInfo().get(0).setSubjectId(subjectObj.getCode());
                                }
                            }
                            //还没有发布数据时新建第一步的数据
                            else {
                                List<PublishBean.SvcContBean> svcContBeanList = new ArrayList<>();
                                PublishBean.SvcContBean svcContBean = new PublishBean.SvcContBean();
                                svcContBean.setUserId(FastData.getUserId());
                                List<PublishBean.SvcContBean.CourseInfoBean> courseInfoBeanList = new ArrayList<>();
                                // A new bean gets a single course-info entry holding the step-one
                                // fields, with coursePeriods starting at "1". Step two adds the
                                // rest.
                                PublishBean.SvcContBean.CourseInfoBean courseInfoBean = new PublishBean.SvcContBean.CourseInfoBean();
                                if (isPublishEdit) {
                                    courseInfoBean.setCourseCode(flippedDetailObj.getCourseCode());
                                }
                                courseInfoBean.setBrief(contentEdit);
                                courseInfoBean.setCourseName(edit_name.getText().toString());
                                courseInfoBean.setCoursePeriods("1");
                                courseInfoBean.setCourseType(publishType);
                                courseInfoBean.setGradeId(gradeObj.getCode());
                                courseInfoBean.setAttributeId(bookId);
                                courseInfoBean.setUnitId(unitId);
                                courseInfoBean.setUnitName(nodeTitle);
                                courseInfoBean.setUnitCode(nodeId);
                                Log.e("@@##", "++++++nodeId++++++" + nodeId);

                                if (!"1".equals(publishType) && "2".equals(publishType)) {
                                    courseInfoBean.setKnowledgePointInfo(knowledgepointinfobeans);
                                }
                                courseInfoBean.setLogoUrl(faceImageName);
                                courseInfoBean.setSectionId(phaseObj.getCode());
                                courseInfoBean.setStepOneValidate("1");
                                courseInfoBean.setSubjectId(subjectObj.getCode());


                                courseInfoBeanList.add(courseInfoBean);
                                svcContBean.setCourseInfo(courseInfoBeanList);
                                svcContBeanList.add(svcContBean);
                                publishBean.setSvcCont(svcContBeanList);

                            }
                            Log.e("@@##", "+++++++++numStr" + numStr);
                            Log.e("@@##", "+++++++++selectListRadio.size" + selectListRadio.size());
                            Log.e("@@##", "+++++++++selectList.size" + selectList.size());
                            Log.e("@@##", "+++++++++selectExtList.size" + selectExtList.size());
                            isPreEdit = false;//为点击下一步做初始化
                            // Step two receives every piece of selection state directly as
                            // arguments, including the bean with courseInfo[0] filled and the
                            // three slot lists.
                            MFlippedPublishStep2Activity.start(mContext, publishType, "1", mPhaseObj, gradeObj, mSubjectObj, bookId, bookTitle, nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, publishBean, unitId, selectList, selectListRadio, selectExtList, isPublishEdit, knowledgePointId, knowledgePointName);

                        } else {
                            Toast.makeText(mContext, "请先选择学科！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.veldero.R.id.iv_left_return:
                if (dialogShowText == null) {
                    dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "已编辑信息，确认不保存吗？", false);
                    dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialogShowText.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            publishBean = new PublishBean();
                            selectList.clear();
                            selectListRadio.clear();
                            selectExtList.clear();
                            finish();
                        }
                    });
                }
                if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
                    dialogShowText.show(getSupportFragmentManager(), "");
                }
                break;
            default:
                break;
        }
    }

    ShowMessageOneTextDialog dialogShowText;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (dialogShowText == null) {
                        dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "已编辑信息，确认不保存吗？", "确定", false);
                        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                            @Override
                            public void onLeftClick() {
                                dialogShowText.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                // When the dialog was created here, confirming only replaces the
                                // bean and leaves the selection lists as they are, unlike the
                                // dialog created by rl_pre or the return icon.
                                publishBean = new PublishBean();
                                finish();
                            }
                        });
                    }
                    if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
                        dialogShowText.show(getSupportFragmentManager(), "");
                    }
                    return true;
                }
        }
        return false;
    }

    @Subscribe
    public void mKeepPublishBeanEvent(KeepPublishBeanEvent publishBeanEvent) {
        Log.e("@@##", "++++++KeepPublishBeanEvent???");
        if (publishBeanEvent != null) {
            publishBean = publishBeanEvent.getPublishBean();
            selectList = publishBeanEvent.getSelectList();
            selectExtList = publishBeanEvent.getSelectExtList();
            selectListRadio = publishBeanEvent.getSelectListRadio();
            isPreEdit = true;
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    @Subscribe
    public void mSelectFaceEvent(SelectFaceEvent selectFaceEvent) {
        Log.e("@@##", "++++++SelectFaceEvent???");
        if (selectFaceEvent != null) {
            if ("clickCamera".equals(selectFaceEvent.getType())) {
                clickCamera();
            } else if ("clickAlbum".equals(selectFaceEvent.getType())) {
                clickAlbum();
            }
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Request code for the next camera or album pick. Inside onActivityResult the parameter of the
     * same name hides this field.
     */
    int resultCode = CROP_IMG_AVATAR_CODE;

    public void clickCamera() {
        Log.e("@@##", "++++++clickCamera");
        // The camera picker is opened with the current request code, so its result arrives in
        // onActivityResult under that code.
        SelectPhotoIpadActivity.open4Result(MFlippedPublishStep1Activity.this, new ArrayList<>(), 1, resultCode, true);
    }

    public void clickAlbum() {
        Log.e("@@##", "++++++clickAlbum");
        PhotoAlbumIpadActivity.open4Result(this, new ArrayList<>(), 1, resultCode, "MFlippedPublishStep1Activity", publishBean);
    }

    @Subscribe
    public void mUpdateResourceEventFace(UpdateResourceEventFace updateResourceEvent) {
        Log.e("@@##", "++++++UpdateResourceEvent???");
        if (updateResourceEvent != null) {
            // The delivered list replaces selectResouceObjs outright rather than being merged into
            // it.
            selectResouceObjs = updateResourceEvent.getSelectResouceObjs();
            // An empty list from the face preview means the cover was removed, so the prompt is
            // shown again and faceImageName is cleared.
            if(selectResouceObjs==null||selectResouceObjs.size()==0){
                faceImageName = "";
                edit_classface.setText("选填项，请上传课程封面");
                edit_classface.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * selImageFile is the picked cover. The crop case falls back to it for outFile when no crop
     * path comes back.
     */
    File selImageFile;
    File outFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled. The request code decides how the
        // photo list or crop path is used, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case CROP_IMG_AVATAR_CODE:
                        Log.e("@@##", "++++++11111");
                        List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                        // Only the first photo's local path is uploaded, so the returned list must
                        // be non-empty.
                        selImageFile = new File(selectPhotos.get(0).getLocalPath());
                        edit_classface.setText("正在上传图片");
                        faceLogoUpload(selImageFile);
                        break;
                    case CROP_IMG_CERTIFITION_CODE://身份认证照片
                        Log.e("@@##", "++++++22222");
                        List<ImgObj> photos = data.getParcelableArrayListExtra("select_photos");
                        selectImgs = photos;
                        Bitmap bitmap = BitmapFactory.decodeFile(photos.get(0).getLocalPath());
                        // The base64 form of the photo is kept only when FastData reports user
                        // type 4.
                        if (FastData.getUserType() == 4) {
                            certifyPicturePath = ImageUtil.bitmapToBase64(bitmap);
                        }
                        Log.e("@@##", "++++++certifyPicturePath" + certifyPicturePath);
                        break;
                    case CROP_IMG_REQUEST_CODE:
                        Log.e("@@##", "++++++33333");
                        String outPath = data.getStringExtra("crop_path");
                        if (TextUtils.isEmpty(outPath)) {
                            outFile = selImageFile;
                        } else {
                            outFile = new File(outPath);
                        }
                        Bitmap croppedBitmap = BitmapFactory.decodeFile(outPath);
                        headPicturePath = ImageUtil.bitmapToBase64(croppedBitmap);
                        Log.e("@@##", "++++++headPicturePath" + headPicturePath);
                        break;
                }
            }
        }

    }

    private void faceLogoUpload(File coverFile) {
        // Uploads the cover as the multipart part "logoFile" together with the user id, on the IO
        // schedulers. When the response data has a non-empty file name, it stores the name, marks
        // the row uploaded, replaces selectResouceObjs with one entry describing the image, and
        // writes the name into courseInfo[0] if svcCont exists. Other responses show a failure
        // toast. A request error only dismisses the progress dialog.
        showProgress("正在上传...");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), coverFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("logoFile", coverFile.getName(), requestFile);
        Log.e("@@##", "++++++selImageFile.getName()" + coverFile.getName());
        Log.e("@@##", "++++++FastData.getUserId()" + FastData.getUserId());
        Disposable disposable = ApiRequest.getInstance().getApiService().faceLogoUpload(part, FastData.getUserId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Log.e("@@##", "++++++ssss" + s);
                    PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                    if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getFileName())) {
                        faceImageName = response.getData().getFileName();
                        edit_classface.setText("已上传");
                        edit_classface.setTextColor(Color.parseColor("#333333"));
                        showToast("上传封面图片成功");
                        Date date = new Date();
                        String time = date.toLocaleString();//获取日期时间字符串
                        Log.i("md", "时间time为： " + time);
                        // Month and day sit together after one hyphen in this pattern, so month 3
                        // and day 2 produce "0302" between the year and the time.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMdd HH:mm:ss");//设置日期格式
                        String createTime = dateFormat.format(date);
                        Log.e("@@##", "++++++sim" + createTime);
                        PublishStep2ResouceObj publishStep2ResouceObj = new PublishStep2ResouceObj();
                        publishStep2ResouceObj.setCreateTimeX(createTime);//创建时间
                        publishStep2ResouceObj.setUserId(FastData.getUserId());
                        publishStep2ResouceObj.setResourceIdX("");
                        publishStep2ResouceObj.setSource("1");
                        publishStep2ResouceObj.setResourceTypeId("4");
                        publishStep2ResouceObj.setClassifyName("4");
                        publishStep2ResouceObj.setResourceNameX(faceImageName);
                        // Clearing first keeps at most one cover entry in the list.
                        selectResouceObjs.clear();
                        selectResouceObjs.add(publishStep2ResouceObj);
                        if (publishBean.getSvcCont() != null) {
                            publishBean.getSvcCont().get(0).getCourseInfo().get(0).setLogoUrl(faceImageName);
                        }
                    } else {
                        showToast("发布图片失败");
                    }
                }, throwable -> dismissProgress());
        addSubscription(disposable);
    }

    private void doStartSelectLevel(int currentIndex) {
        // Copies the three selector texts into the static snapshot fields, turning placeholders
        // into empty strings. It then opens the pad or phone selector with the current DictObj
        // selection and the loaded phase list.
        editLevel = edit_level.getText().toString();
        editType = edit_type.getText().toString();
        editGrade = edit_grade.getText().toString();
        if ("请选择学段".equals(editLevel)) {
            editLevel = "";
        }
        if ("请选择年级".equals(editGrade)) {
            editGrade = "";
        }
        if ("请选择学科".equals(editType)) {
            editType = "";
        }
        // phaseObjs is set only when the phase request returns data. Until then, or after a failed
        // load with no earlier list, a tap shows only the retry toast.
        if (phaseObjs == null || phaseObjs.size() == 0) {
            Toast.makeText(this, "查询信息失败，请重试！", Toast.LENGTH_LONG).show();
            return;
        }
        if (Utils.isPad2(activity)) {
            MFlippedPublishSelectLevelPadActivity.start(mContext, phaseObj, gradeObj, subjectObj, "MFlippedPublishStep1Activity", phaseObjs);
        } else {
            MFlippedPublishSelectLevelPhoneActivity.start(mContext, phaseObj, gradeObj, subjectObj, "MFlippedPublishStep1Activity", phaseObjs);
        }
    }

    @Subscribe
    public void mPublishSelectLevelEvent(PublishSelectLevelEvent event) {
        // Applies a phase, grade and subject choice. When any code differs from the current one,
        // the chapter row goes back to its placeholder and, after a return from step two, the
        // step-two pickers are cleared. It then fetches the full phase and subject objects again
        // and, for an edit, drops courseInfo[1]. The new choice is stored and shown in every case.
        Log.e("@@##", "++++++here???");
        if (event != null) {
            if (phaseObj.getCode() != event.getPhaseObj().getCode() || gradeObj.getCode() != event.getGradeObj().getCode() || subjectObj.getCode() != event.getSubjectObj().getCode()) {
                Log.e("@@##", "++++++111");
                if ("1".equals(publishType)) {
                    edit_chapter.setText("请选择教材章节");
                } else if ("2".equals(publishType)) {
                    edit_chapter.setText("请选择知识点");
                }
                Log.e("@@##", "++++++222");
                if (isPreEdit) {//当点击上一步后再修改其他东西时，资源全清空
                    SelectTestQuestionActivity.setSelectTopicList(true);//选择试题列表清空
                    PublishStep2ResouceActivity.setSelectResouceObjs(new PublishStep2ResouceObj(), "clear");//非单选资源选择
                    PublishStep2ResouceRadioActivity.setSelectResouceObjs(new ArrayList<PublishStep2ResouceObj>(), "clear");//单选资源选择
                }
                reqPhaseSubjectData();
                if (isPublishEdit) {
                    Log.e("@@##", "++++++isPublishEdit" + isPublishEdit);
                    try {
                        if (publishBean.getSvcCont() != null || publishBean.getSvcCont().size() != 0 || publishBean.getSvcCont().get(0).getCourseInfo() != null) {
                            // Removing index 1 leaves only courseInfo[0], so the periods from the
                            // old selection no longer reach rl_next. Any exception while reaching
                            // the list is swallowed.
                            if (publishBean.getSvcCont().get(0).getCourseInfo().size() == 2) {
                                publishBean.getSvcCont().get(0).getCourseInfo().remove(1);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
            Log.e("@@##", "++++++333");
            // The event's objects replace the selection only after the comparison above, which
            // needs the old values.
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            Log.e("@@##", "++++++444" + phaseObj.getName());
            edit_level.setText(phaseObj.getName());
            edit_grade.setText(gradeObj.getName());
            edit_type.setText(subjectObj.getName());
            Log.e("@@##", "++++++555");
            edit_level.setTextColor(Color.parseColor("#333333"));
            edit_type.setTextColor(Color.parseColor("#333333"));
            edit_grade.setTextColor(Color.parseColor("#333333"));
            Log.e("@@##", "++++++phaseObj" + phaseObj.getName());
            Log.e("@@##", "++++++gradeObj" + gradeObj.getName());
            Log.e("@@##", "++++++subjectObj" + subjectObj.getName());
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }


    //设置选择学段
    public static void setSelectStr(String[] selectStr_) {
        // Static setter for the three selector texts. It needs at least three entries in phase,
        // grade, subject order and writes to the views of the last screen that ran stepView.
        selectStr = selectStr_;
        edit_level.setText(selectStr[0]);
        edit_grade.setText(selectStr[1]);
        edit_type.setText(selectStr[2]);
        if (Utils.isPad2(activity)) {
            edit_level.setTextColor(Color.parseColor("#333333"));
            edit_type.setTextColor(Color.parseColor("#333333"));
            edit_grade.setTextColor(Color.parseColor("#333333"));
        } else {
            edit_level.setTextColor(Color.parseColor("#333333"));
            edit_type.setTextColor(Color.parseColor("#333333"));
            edit_grade.setTextColor(Color.parseColor("#333333"));
        }

    }

    public static void showChapter(String str, PhaseObj mPhaseObj_, SubjectObj mSubjectObj_, String bookId_, String bookTitle_, String nodeId_, String nodeLeafId_, String testType_, String nodeTitle_, String unitId_, String knowledgePointId_, ArrayList<PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean> knowledgepointinfobeans_) {
        // Static setter for a chapter or knowledge-point choice. It updates the chapter row,
        // copies every argument into the static chapter fields (str also becomes
        // knowledgePointName), and restarts the draft with a fresh bean and 11 placeholder slots
        // per list, which discards any step-two selection. mPhaseObj_ and mSubjectObj_ must be
        // non-null because the final log lines dereference them.
        Log.e("@@##", "++++++str" + str);
        Log.e("@@##", "++++++title" + bookTitle_);
        Log.e("@@##", "++++++nId" + nodeId_);
        Log.e("@@##", "++++++type" + testType_);
        Log.e("@@##", "++++++nTitle" + nodeTitle_);
        Log.e("@@##", "++++++nLeafId" + nodeLeafId_);
        Log.e("@@##", "++++++unitId_" + unitId_);
        Log.e("@@##", "++++++knowledgePointId_" + knowledgePointId_);
        selectSection = str;
        if ("1".equals(publishType)) {
            edit_chapter.setText(bookTitle_ + "    " + str);
        } else if ("2".equals(publishType)) {
            edit_chapter.setText(str);
        }


        editChapter = selectSection;
        if (Utils.isPad2(activity)) {
            edit_chapter.setTextColor(Color.parseColor("#333333"));
        } else {
            edit_chapter.setTextColor(Color.parseColor("#333333"));
        }
        mPhaseObj = mPhaseObj_;
        mSubjectObj = mSubjectObj_;
        bookId = bookId_;
        bookTitle = bookTitle_;
        nodeId = nodeId_;
        nodeLeafId = nodeLeafId_;
        testType = testType_;
        nodeTitle = nodeTitle_;
        unitId = unitId_;
        knowledgePointId = knowledgePointId_;
        knowledgePointName = str;
        knowledgepointinfobeans = knowledgepointinfobeans_;
        // The old lists are emptied before being replaced, so any other holder of those list
        // objects, such as step two, also sees them empty.
        selectList.clear();
        selectListRadio.clear();
        selectExtList.clear();
        selectList = new ArrayList<>();
        selectExtList = new ArrayList<>();
        selectListRadio = new ArrayList<>();
        publishBean = new PublishBean();
        for (int i = 0; i < 11; i++) {
            selectList.add(noCheckBox);
            selectExtList.add(noExtList);
            selectListRadio.add(noCheckBox);
        }
        // Only after returning from step two are the step-two picker screens cleared as well.
        if (isPreEdit) {//当点击上一步后再修改其他东西时，资源全清空
            SelectTestQuestionActivity.setSelectTopicList(true);//选择试题列表清空
            PublishStep2ResouceActivity.setSelectResouceObjs(new PublishStep2ResouceObj(), "clear");//非单选资源选择
            PublishStep2ResouceRadioActivity.setSelectResouceObjs(new ArrayList<PublishStep2ResouceObj>(), "clear");//单选资源选择
        }

        if (isPublishEdit) {
            Log.e("@@##", "++++++isPublishEdit" + isPublishEdit);
            try {
                if (publishBean.getSvcCont() != null || publishBean.getSvcCont().size() != 0 || publishBean.getSvcCont().get(0).getCourseInfo() != null) {
                    if (publishBean.getSvcCont().get(0).getCourseInfo().size() == 2) {
                        publishBean.getSvcCont().get(0).getCourseInfo().remove(1);
                    }
                }
            } catch (Exception e) {

            }
        }
        Log.e("@@##", "++++++mPhaseObj" + mPhaseObj.getPhaseName());
        Log.e("@@##", "++++++mSubjectObj" + mSubjectObj.getSubjectName());
    }

    /**
     * The brief is kept statically so that showContent can update it and rl_next can copy it into
     * the bean.
     */
    private static String contentEdit = "";

    public static void showContent(String edit_content_) {
        // Updates the brief row and, when the bean already has svcCont, the brief in
        // courseInfo[0]. Any failure while reaching courseInfo[0] is swallowed.
        edit_content.setText(edit_content_);
        contentEdit = edit_content_;
        Log.e("@@##", "++++++++contentEdit" + contentEdit);
        edit_content.setTextColor(Color.parseColor("#333333"));
        try {
            if (publishBean.getSvcCont() != null) {
                publishBean.getSvcCont().get(0).getCourseInfo().get(0).setBrief(contentEdit);
            }
        } catch (Exception e) {

        }
    }

    private void reqTeacherPhaseList() {
        // First link of the loading chain: it fetches the user's phases with FUNCM0144 and, on a
        // non-empty list, starts requestGradeList at the current j. A failed, empty or unparsable
        // response only dismisses the progress dialog and leaves phaseObjs as it was.
        showProgress("正在加载中...");
        Map<String, Object> p = new HashMap<>();
        p.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", p)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++response" + response);
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> mBaseHttpResponse = (BaseHttpResponse<PhaseObjResponse>) GsonUtils.jsonTobean(response, type);
                    if (mBaseHttpResponse == null || mBaseHttpResponse.getSvcCont() == null || !mBaseHttpResponse.getSvcCont().success() || mBaseHttpResponse.getSvcCont().getData() == null || mBaseHttpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        phaseObjs = mBaseHttpResponse.getSvcCont().getData();
                        if (phaseObjs != null && phaseObjs.size() > 0) {
                            requestGradeList();
                        }
                        Log.e("@@##", "+++++++++phaseObjs.size()" + phaseObjs.size());
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    private void requestGradeList() {
        // Fetches the grades of phaseObjs[j] for the user's school and stores them on that phase.
        // It then advances j and calls itself until every phase is done, and finally starts
        // reqPhaseSubjectList. A failed or empty answer still advances j, so that phase just has
        // no grades and the chain continues. For example, 3 phases give grade calls for j = 0, 1
        // and 2, then the subject chain.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObjs.get(j).getPhaseId());
        Log.e("@@##", "+++++++++jjjjjjjj" + j);
        Log.e("@@##", "+++++++++phaseObjs.get(j).getPhaseId()" + phaseObjs.get(j).getPhaseId());

        Disposable s = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ApiResponse<GradeObjResponse> mApiResponse = new Gson().fromJson(response,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        Log.e("@@##", "+++++++++s+++requestGradeList" + response);

                        if (mApiResponse != null && mApiResponse.getSvcCont() != null && mApiResponse.getSvcCont().success()
                                && mApiResponse.getSvcCont().getData() != null && mApiResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = mApiResponse.getSvcCont().getData();
                            Log.e("@@##", "+++++++++gradeObjObjList" + gradeObjObjList.get(0).getGradeName().toString());
                            if (gradeObjObjList != null && gradeObjObjList.size() > 0) {
                                phaseObjs.get(j).setGradeObjs(gradeObjObjList);
                            }
                            j++;
                            if (j < phaseObjs.size()) {
                                Log.e("@@##", "+++++++++j" + j);
                                requestGradeList();
                            } else {
                                Log.e("@@##", "+++++++++reqPhaseSubjectList");
                                reqPhaseSubjectList();
                            }
                        } else {
                            // The progress dialog is dismissed here even though later grade or
                            // subject requests in the chain may still be running.
                            dismissProgress();
                            j++;
                            if (j < phaseObjs.size()) {
                                Log.e("@@##", "+++++++++j" + j);
                                requestGradeList();
                            } else {
                                Log.e("@@##", "+++++++++reqPhaseSubjectList");
                                reqPhaseSubjectList();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        j++;
                        if (j < phaseObjs.size()) {
                            Log.e("@@##", "+++++++++j" + j);
                            requestGradeList();
                        } else {
                            Log.e("@@##", "+++++++++reqPhaseSubjectList");
                            reqPhaseSubjectList();
                        }
                    }
                });
        addSubscription(s);
    }

    private void reqPhaseSubjectList() {
        // Fetches the subjects of phaseObjs[i] one phase at a time, in the same way as the grade
        // chain. Unlike that chain, a failed or empty answer ends the chain here, with no defaults
        // selected. After the last phase it selects the first phase, its first grade and its first
        // subject as defaults, which requires the first phase to have at least one grade and one
        // subject.
        Map<String, Object> p = new HashMap<>();
        p.put("phaseId", phaseObjs.get(i).getPhaseId());
        p.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0151", p)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++response+++reqPhaseSubjectList" + response);
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> mBaseHttpResponse = (BaseHttpResponse<SubjectObjResponse>) GsonUtils.jsonTobean(response, type);
                    if (mBaseHttpResponse == null || mBaseHttpResponse.getSvcCont() == null || !mBaseHttpResponse.getSvcCont().success() || mBaseHttpResponse.getSvcCont().getData() == null || mBaseHttpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        List<SubjectObj> subjectObjList = mBaseHttpResponse.getSvcCont().getData();
                        if (subjectObjList != null && subjectObjList.size() > 0) {
                            Log.e("@@##", "+++++++++subjectObjList" + subjectObjList.size());
                            phaseObjs.get(i).setSubjects(subjectObjList);
                        }
                        i++;
                        if (i < phaseObjs.size()) {//逐个学段请求学科
                            reqPhaseSubjectList();
                        } else {
                            //默认选中第一个学段、年级和学科
                            Log.e("@@##", "++++++++++111" + phaseObjs.get(0).getPhaseName());
                            edit_level.setText(phaseObjs.get(0).getPhaseName());
                            edit_level.setTextColor(Color.parseColor("#333333"));
                            DictObj obj = new DictObj();
                            obj.setCode(phaseObjs.get(0).getPhaseId());
                            obj.setName(phaseObjs.get(0).getPhaseName());
                            phaseObj = obj;

                            Log.e("@@##", "++++++++++222" + phaseObjs.get(0).getGradeObjs().get(0).getGradeName());
                            edit_grade.setText(phaseObjs.get(0).getGradeObjs().get(0).getGradeName());
                            edit_grade.setTextColor(Color.parseColor("#333333"));
                            DictObj obj_ = new DictObj();
                            obj_.setCode(phaseObjs.get(0).getGradeObjs().get(0).getGradeId());
                            obj_.setName(phaseObjs.get(0).getGradeObjs().get(0).getGradeName());
                            gradeObj = obj_;

                            Log.e("@@##", "++++++++++333" + phaseObjs.get(0).getSubjects().get(0).getSubjectName());
                            edit_type.setText(phaseObjs.get(0).getSubjects().get(0).getSubjectName());
                            edit_type.setTextColor(Color.parseColor("#333333"));
                            DictObj obj__ = new DictObj();
                            obj__.setCode(phaseObjs.get(0).getSubjects().get(0).getSubjectId());
                            obj__.setName(phaseObjs.get(0).getSubjects().get(0).getSubjectName());
                            subjectObj = obj__;
                            Log.e("@@##", "+++++++++flippedDetailObj" + flippedDetailObj);
                            // A non-null flippedDetailObj takes the prefill path, which overwrites
                            // the defaults just set and calls reqPhaseSubjectData itself.
                            // Otherwise the full objects for the defaults are looked up directly.
                            if (flippedDetailObj != null) {
                                Log.e("@@##", "++++++++nullllllllllll");
                                insertMessage();
                            } else {
                                reqPhaseSubjectData();
                            }
                            dismissProgress();
                        }
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Fetches phases, finds the one whose id equals phaseObj's code, then fetches its subjects to
     * find mSubjectObj. If no phase matches, mPhaseObj keeps its previous value, which may be
     * null. On error the progress dialog is only dismissed.
     */
    private void reqPhaseSubjectData() {
        showProgress("正在加载中...");
        Map<String, Object> p = new HashMap<>();
        String userId = FastData.getUserId();
        p.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        Log.e("@@##", "++++++++userId" + userId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", p)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Log.e("@@##", "++++++++s" + s);
                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> resultBaseHttpResponse = (BaseHttpResponse<PhaseObjResponse>) GsonUtils.jsonTobean(s, type);
                        Observable<String> stringObservable = null;
                        if (resultBaseHttpResponse != null && resultBaseHttpResponse.getSvcCont() != null) {
                            for (int i = 0; i < resultBaseHttpResponse.getSvcCont().getData().size(); i++) {
                                // If several phases share the code, the last match wins. The
                                // subject loop below follows the same rule.
                                if (resultBaseHttpResponse.getSvcCont().getData().get(i).getPhaseId().equals(phaseObj.getCode())) {
                                    mPhaseObj = resultBaseHttpResponse.getSvcCont().getData().get(i);
                                    Log.e("@@##", "++++++++mPhaseObj" + mPhaseObj.getPhaseName());
                                }
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.put("phaseId", mPhaseObj.getPhaseId());
                            params.put("userId", FastData.getUserId());
                            Log.e("@@##", "++++++++mPhaseObj" + mPhaseObj.getPhaseId());
                            stringObservable = RequestCompat.getInstance().setupParams("FUNCM0151", params);
                        }

                        // This can be null when the phase response cannot be parsed; flatMap then
                        // fails the stream, which goes to the error handler.
                        return stringObservable;
                    }
                }).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##", "++++++++ssss" + s);
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> reponse_ = (BaseHttpResponse<SubjectObjResponse>) GsonUtils.jsonTobean(s, type);
                    if (reponse_ != null && reponse_.getSvcCont() != null) {
                        // The progress dialog is dismissed only when the subject list is
                        // non-empty. If no subject matches, mSubjectObj keeps its previous value.
                        if (reponse_.getSvcCont().getData().size() > 0) {
                            for (int i = 0; i < reponse_.getSvcCont().getData().size(); i++) {
                                if (reponse_.getSvcCont().getData().get(i).getSubjectId().equals(subjectObj.getCode())) {
                                    mSubjectObj = reponse_.getSvcCont().getData().get(i);
                                    Log.e("@@##", "++++++++mSubjectObj" + mSubjectObj.getSubjectName());
                                }
                            }
                            dismissProgress();
                            Log.e("@@##", "++++++++mSubjectObj" + mSubjectObj);
                        }
                    }

                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }


}
