/*
 * Shows and edits the second publishing step for one class period inside a PublishBean: the period
 * name, one synchronized resource, test questions and extension resources. newInstance stores
 * every argument in static fields, onCreateView binds the views, initText fills the labels from
 * the period at index under svcCont[0].courseInfo[1].periodsInfos, and setupView attaches
 * listeners that write the name back or open selection screens and dialogs. Local video or picture
 * picks are requested through EventBus with a VideoOrPicSelectorEvent, and picked media come back
 * through onActivityResult and are posted on as a SelectorBeanEvent. Because the state is static,
 * newInstance must run before the view is created, and updateUI refreshes the labels after the
 * bean is replaced.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishStep2Activity;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceRadioActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectResourceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectResourceRadioActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectTestDetailActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectTestQuestionActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.PublishSelectResouceDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.SelectorBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.VideoOrPicSelectorEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.pictureselector.GlideEngine;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialog;
import com.jalrolix.telmedex.ui.personal.SelectThreeDialog;
import com.library.base.BaseFragment;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishStep2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * All of these fields are static, so every instance shares one bean, one set of view
     * references and one index; a later newInstance call replaces what an earlier fragment reads.
     */
    private static PublishBean publishBean;
    private static List<PublishStep2ResouceObj> selectResouceObjs;
    private static List<PublishStep2ResouceObj> selectResouceObjsCheckBox;
    private static EditText edit_classtime_name;
    private static TextView edit_resouce;
    private static TextView edit_test;
    private static TextView edit_source;
    public static ArrayList<TopicExtObj> testQuestionList = null;
    public static DictObj phaseObj, subjectObj, gradeObj;
    private PublishSelectResouceDialog dialog;
    private RelativeLayout rlEditSource;

    public static File selImageFile;//裁剪 图片
    public static File selImageFile2;//裁剪 图片
    public static String imageResourceName;//图片名字
    public static String imageResourceName2;//图片名字

    public static final int CROP_IMG_AVATAR_CODE = 100;//裁剪请求码
    public static final int CROP_IMG_AVATAR_CODE2 = 106;//裁剪请求码
    /**
     * Picks the entry of periodsInfos this fragment edits; it must be inside that list or
     * get(index) throws IndexOutOfBoundsException in initText and in the name watcher.
     */
    private static int index;
    public static PhaseObj mPhaseObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;
    public static String bookTitle;
    public static String nodeId;
    public static String nodeLeafId;
    public static String type;
    public static String nodeTitle;
    private static List<TopicExtObj> selectTopicList;
    public static String testType;
    /**
     * Set to "radio" or "checkbox" by the dialog callbacks and sent with the picked media, so the
     * receiver can tell the single synchronized resource from extension resources; it stays ""
     * until one of those callbacks runs.
     */
    private static String selectType = "";
    private static List<LocalMedia> selectResourceList;
    private static List<List<PublishStep2ResouceObj>> selectList = new ArrayList<>();
    private static String unitId;
    private static String knowledgePointId;
    private static String knowledgePointName;
    /**
     * Held statically so setupView can detach the watcher it built last time before creating a new
     * one.
     */
    private static TextWatcher textWatcher;
    private static String publishType;

    /**
     * Returns a fragment with no arguments bundle; the values live only in the static fields, so
     * they are not restored from the fragment itself if it is recreated.
     */
    public static PublishStep2Fragment newInstance(int index_, PhaseObj mPhaseObj_, DictObj gradeObj_, SubjectObj mSubjectObj_,
                                                   String bookId_, String nodeId_, String nodeLeafId_, String type_, String nodeTitle_,
                                                   DictObj phase_Obj, DictObj subject_Obj, PublishBean publishBean_,
                                                   List<PublishStep2ResouceObj> objs, List<PublishStep2ResouceObj> objsCheckBox,
                                                   String publishType_,List<TopicExtObj> selectTopicList_, String unitId_,
                                                   String knowledgePointId_,
                                                   String knowledgePointName_) {
        PublishStep2Fragment fragment = new PublishStep2Fragment();
        index = index_;
        mPhaseObj = mPhaseObj_;
        gradeObj = gradeObj_;
        mSubjectObj = mSubjectObj_;
        bookId = bookId_;
        nodeId = nodeId_;
        nodeLeafId = nodeLeafId_;
        type = type_;
        nodeTitle = nodeTitle_;
        phaseObj = phase_Obj;
        subjectObj = subject_Obj;
        publishBean = publishBean_;
        selectResouceObjs = objs;
        selectResouceObjsCheckBox = objsCheckBox;
        publishType = publishType_;
        selectTopicList = selectTopicList_;
        unitId = unitId_;
        knowledgePointId = knowledgePointId_;
        knowledgePointName = knowledgePointName_;
        Log.e("@@##", "++++++PublishStep2Fragment");
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step2, container, false);
        ButterKnife.bind(this, view);
        Log.e("@@##", "++++++onCreateView");
        // Views go into static fields so the static initText and updateUI can reach them; they
        // always point at the most recently created view.
        edit_classtime_name = view.findViewById(R.id.edit_classtime_name);
        edit_resouce = view.findViewById(R.id.edit_resouce);
        edit_test = view.findViewById(R.id.edit_test);
        edit_source = view.findViewById(R.id.edit_source);
        rlEditSource = (RelativeLayout) view.findViewById(R.id.rl_resouce);
        // initText runs before setupView attaches the watcher, so filling the name field here does
        // not call afterTextChanged and write the label text back into the bean.
        initText();
        setupView();
        return view;
    }

    private static void initText() {

        Log.e("@@##", "++++++++initText" + index);

        // Walks svcCont[0], courseInfo[1], periodsInfos[index]; this throws if svcCont is empty,
        // courseInfo has fewer than two entries or index is out of range.
        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean infosBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(index);

        // A null period name puts the hint text into the field as real text; the colour check
        // below finds it again by comparing against this same string.
        edit_classtime_name.setText(infosBean.getPeriodName() == null ? "选填项，请输入课时名称" : infosBean.getPeriodName());
        // A null or empty resource list shows the hint; the count is fixed at one because only one
        // synchronized resource is allowed.
        if (infosBean.getResourceInfo().getResource() == null || infosBean.getResourceInfo().getResource().size() == 0) {
            edit_resouce.setText("请上传同步资源，只可上传一个");
        } else {
            // Reached only for a non-empty list; one whose first entry has an empty resourceType
            // still shows the prompt text.
            edit_resouce.setText("".equals(infosBean.getResourceInfo().getResource().get(0).getResourceType()) ? "请上传同步资源，只可上传一个" : "已上传1个同步资源");
        }
        Log.e("@@##", "+++++++111");
        // Null paper, null details or an empty details list all show the hint; otherwise the label
        // counts every detail, e.g. three details whose first questionId is not "" give "已上传3个试题".
        if (infosBean.getResourceInfo().getPaper() == null) {
            Log.e("@@##", "+++++++222");
            edit_test.setText("选填项，请上传同步试题");
        } else if (infosBean.getResourceInfo().getPaper().getPaperDetails() == null || infosBean.getResourceInfo().getPaper().getPaperDetails().size() == 0) {
            Log.e("@@##", "+++++++333");
            edit_test.setText("选填项，请上传同步试题");
        } else {
            edit_test.setText("".equals(infosBean.getResourceInfo().getPaper().getPaperDetails().get(0).getQuestionId()) ? "选填项，请上传同步试题" : "已上传" + infosBean.getResourceInfo().getPaper().getPaperDetails().size() + "个试题");

        }
        // Same pattern for materials: e.g. two materials whose first resourceType is not "" give
        // "已上传2个拓展资源", while an empty first type shows the hint.
        if (infosBean.getResourceInfo().getMaterial() == null) {
            Log.e("@@##", "+++++++444");
            edit_source.setText("选填项，请上传拓展资源");
        } else if (infosBean.getResourceInfo().getMaterial() != null && infosBean.getResourceInfo().getMaterial().size() == 0) {
            edit_source.setText("选填项，请上传拓展资源");
        } else {
            edit_source.setText("".equals(infosBean.getResourceInfo().getMaterial().get(0).getResourceType()) ? "选填项，请上传拓展资源" : "已上传" + infosBean.getResourceInfo().getMaterial().size() + "个拓展资源");

        }

        // Colours are reset to dark first and only then greyed where the text equals its hint, so
        // a label that falls back to the hint on updateUI also turns grey again.
        edit_classtime_name.setTextColor(Color.parseColor("#333333"));
        edit_resouce.setTextColor(Color.parseColor("#333333"));
        edit_test.setTextColor(Color.parseColor("#333333"));
        edit_source.setTextColor(Color.parseColor("#333333"));

        // Hints are detected by exact string equality, so any change to a hint literal must also
        // be made where it is set above and where the click handlers in setupView compare it.
        if ("选填项，请输入课时名称".equals(edit_classtime_name.getText().toString())) {
            edit_classtime_name.setTextColor(Color.parseColor("#cccccc"));
        }
        if ("请上传同步资源，只可上传一个".equals(edit_resouce.getText().toString())) {
            edit_resouce.setTextColor(Color.parseColor("#cccccc"));
        }
        if ("选填项，请上传同步试题".equals(edit_test.getText().toString())) {
            edit_test.setTextColor(Color.parseColor("#cccccc"));
        }
        if ("选填项，请上传拓展资源".equals(edit_source.getText().toString())) {
            edit_source.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    private void setupView() {
        //课时名称
        if (textWatcher != null) {
            edit_classtime_name.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads publishBean and index when each edit happens, not when the watcher is
                // built, so a bean swapped in by updateUI receives later edits.
                PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean infosBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(index);
                infosBean.setPeriodName(s.toString());
            }
        };
        edit_classtime_name.addTextChangedListener(textWatcher);

        // The click is taken on the surrounding row, and the label text decides the branch: the
        // hint or an empty label opens the two-choice upload dialog, anything else opens
        // SelectResourceRadioActivity to edit the current selection with the bean and unitId.
        rlEditSource.setOnClickListener(new View.OnClickListener() {//资源
            @Override
            public void onClick(View view) {
                Log.e("@@##", "++++++++edit_resouce.getText().toString()" + edit_resouce.getText().toString());
                if ("请上传同步资源，只可上传一个".equals(edit_resouce.getText().toString()) || "".equals(edit_resouce.getText().toString())) {
                    SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("上传资源", "平台资源", "本地视频");
                    // The knowledge point values are captured when the row is tapped, so the
                    // dialog callback uses those values even if the static fields change while the
                    // dialog is open.
                    String finalKnowledgePointId = knowledgePointId;
                    String finalKnowledgePointName = knowledgePointName;
                    dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                            // The left choice opens the platform resource picker in "radio" mode,
                            // passing the current selectResouceObjs so the existing choice can be
                            // shown.
                            PublishStep2ResouceRadioActivity.start(mContext, "PublishSelectResouceDialog", mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, type, nodeTitle,
                                    phaseObj, subjectObj,"radio",finalKnowledgePointId,finalKnowledgePointName,publishType, selectResouceObjs);
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                            // The right choice records "radio" both in the activity and in
                            // selectType before posting the request for a video pick, so the media
                            // returned later are tagged as the synchronized resource.
                            MFlippedPublishStep2Activity.setSelectType("radio");
                            selectType = "radio";
                            EventBus.getDefault().post(new VideoOrPicSelectorEvent("radio","video"));
                        }
                    });
                    dialog.show(getChildFragmentManager(),"dialog");
                } else {
                    SelectResourceRadioActivity.start(mContext, "radio", selectResouceObjs, mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, type, nodeTitle, phaseObj, subjectObj, "radio",knowledgePointId,knowledgePointName,publishType, publishBean,unitId);

                }
            }
        });
        //试题
        edit_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint or an empty label starts a fresh question selection; otherwise the
                // current selection is checked and then opened for detail editing.
                if ("选填项，请上传同步试题".equals(edit_test.getText().toString()) || "".equals(edit_test.getText().toString())) {
                    SelectTestQuestionActivity.start(mContext, mPhaseObj, mSubjectObj, bookId, nodeId, nodeLeafId, publishType, nodeTitle, "PublishStep2Fragment", publishBean, selectTopicList);

                } else {
                    // topicExtObjList is the same list object as selectTopicList, so removeAll
                    // below also changes the list handed in through newInstance; a null list
                    // throws on size().
                    List<TopicExtObj> topicExtObjList = selectTopicList;
                    if (topicExtObjList.size() == 0) {
                        showToast("请选择试题!");
                        return;
                    } else {
                        // totalSize only grows while it is still zero, so it ends up as the size
                        // of the first non-empty group and only signals whether any group has
                        // items; e.g. groups of sizes 0, 2 and 5 give totalSize 2 and eList
                        // holding the first group.
                        int totalSize = 0;
                        List<TopicExtObj> eList = new ArrayList<>();
                        for (TopicExtObj bean : topicExtObjList) {
                            if (bean.getList() == null || bean.getList().size() == 0) {
                                eList.add(bean);
                            }
                            if (totalSize == 0) {
                                totalSize = totalSize + (bean.getList() == null ? 0 : bean.getList().size());
                            }
                        }
                        if (totalSize == 0) {
                            showToast("请选择试题!");
                            return;
                        }
                        // Empty groups are removed only when some group has items; if every group
                        // is empty the method has already returned and the list is left as it was.
                        if (eList.size() > 0) {
                            topicExtObjList.removeAll(eList);
                        }
                    }
                    String attributeId = "";
                    // attributeId stays "" when bookId is null, empty or "-1", and otherwise
                    // carries bookId.
                    if (!TextUtils.isEmpty(bookId) && !"-1".equals(bookId)) {
                        attributeId = bookId;
                    }
                    String knowledgePonitId = "";
                    String unitCodeId = "";
                    String chapterKnowledgeType = "";
                    // publishType "1" sends nodeId as the unit code with type "1"; any other
                    // value, null included, sends nodeId as the knowledge point id with type "2".
                    if ("1".equals(publishType)) {
                        chapterKnowledgeType = "1";
                        unitCodeId = nodeId;
                    } else {
                        chapterKnowledgeType = "2";
                        knowledgePonitId = nodeId;
                    }
                    SelectTestDetailActivity.start(mContext, nodeLeafId, publishType, mPhaseObj, mSubjectObj, chapterKnowledgeType, attributeId, unitCodeId, knowledgePonitId, "PublishStep2Fragment", publishBean, selectTopicList, nodeTitle);

                }
            }
        });
        //拓展资源
        edit_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extension resources offer three choices: platform resources in "checkbox" mode,
                // a local video or a local picture, the last two posting a pick request tagged
                // "checkbox".
                if ("选填项，请上传拓展资源".equals(edit_source.getText().toString()) || "".equals(edit_source.getText().toString())) {
                    SelectThreeDialog dialog = SelectThreeDialog.newInstance("上传资源", "平台资源", "本地视频", "本地图片");
                    String finalKnowledgePointId = knowledgePointId;
                    String finalKnowledgePointName = knowledgePointName;
                    dialog.setOnLeftRightClickListener(new SelectThreeDialog.OnLeftRightClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                            PublishStep2ResouceActivity.start(mContext, "PublishStep2Fragment", mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle,
                                    phaseObj, subjectObj, "checkbox", finalKnowledgePointId, finalKnowledgePointName, publishType, selectResouceObjsCheckBox);
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                            MFlippedPublishStep2Activity.setSelectType("checkbox");
                            // selectType must be set before the event is posted so the media that
                            // come back through onActivityResult carry "checkbox".
                            selectType = "checkbox";
                            EventBus.getDefault().post(new VideoOrPicSelectorEvent("checkbox","video"));
                        }

                        @Override
                        public void onCenterClick() {
                            dialog.dismiss();
                            MFlippedPublishStep2Activity.setSelectType("checkbox");
                            selectType = "checkbox";
                            EventBus.getDefault().post(new VideoOrPicSelectorEvent("checkbox","pic"));
                        }
                    });
                    dialog.show(getChildFragmentManager(),"dialog");
                } else {
                    // A filled label opens SelectResourceActivity with the current checkbox
                    // selection, the bean and index, so the chosen period's extension resources
                    // can be edited.
                    SelectResourceActivity.start(mContext, "checkbox", selectResouceObjsCheckBox, mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId, type, nodeTitle, phaseObj, subjectObj, "checkbox",knowledgePointId,knowledgePointName,publishType, publishBean, index);
                }
            }
        });
    }


    private String selectRadioOrCheckbox;
    private List<LocalMedia> selectVideoList = new ArrayList<>();

    /**
     * Opens the PictureSelector gallery for videos or images; "radio" uses single selection and
     * any other value multiple, with 1 to 9 items either way and the camera hidden. The request
     * code given to forResult must equal PictureConfig.CHOOSE_REQUEST for onActivityResult to
     * handle the result.
     */
    private void videoOrPicSelector(String radioOrCheckbox, String videoOrPic) {
        Log.e("@@##", "++++++++++++videoOrPicSelector");
        selectRadioOrCheckbox = radioOrCheckbox;
        PictureSelector.create(mActivity)
                .openGallery("video".equals(videoOrPic) ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())//相册 媒体类型
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum("radio".equals(radioOrCheckbox) ? 9 : 9)
                .minSelectNum("radio".equals(radioOrCheckbox) ? 1 : 1)
                .imageSpanCount(4)
                .selectionMode("radio".equals(radioOrCheckbox) ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .forResult(188);
        Log.e("@@##", "++++++++++++CHOOSE_REQUEST");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##", "++++++Step2Fragment");
        // Cancelled results and results without data are ignored, so selectResourceList keeps its
        // previous value.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    Log.e("@@##", "++++++CHOOSE_REQUEST");
                    selectResourceList = new ArrayList<>();
                    // The list built on the line above is replaced at once by the list read from
                    // the result intent.
                    selectResourceList = PictureSelector.obtainMultipleResult(data);
                    PictureSelector.putIntentResult(null);
                    for (LocalMedia localMedia : selectResourceList) {
                        Log.e("@@##", "压缩::" + localMedia.getCompressPath());
                        Log.e("@@##", "原图::" + localMedia.getPath());
                        Log.e("@@##", "裁剪::" + localMedia.getCutPath());
                        Log.e("@@##", "是否开启原图::" + localMedia.isOriginal());
                        Log.e("@@##", "原图路径::" + localMedia.getOriginalPath());
                        Log.e("@@##", "Android Q 特有Path::" + localMedia.getAndroidQToPath());
                    }
                    // The picked media go out with selectType and the current bean; the tag is
                    // whatever the last dialog callback set, or "" if none ran.
                    EventBus.getDefault().post(new SelectorBeanEvent(selectType, selectResourceList, publishBean));

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replaces the shared bean and redraws every label from it; onCreateView must already have
     * run, or the static view fields are null and initText throws.
     */
    public static void updateUI(PublishBean publishBean_) {
        publishBean = publishBean_;
        initText();

    }
}
