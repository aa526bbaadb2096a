/*
 * A two-choice bottom-sheet whose rows do different things depending on the calling screen, which
 * activityName names. newInstance copies a long set of course-selection values into static fields.
 * initView reads those values when a row is tapped and forwards them to the next step. When opened
 * from SelectFaceActivity, the rows post camera or album events and finish that activity. When
 * opened from the resource screens, the first row starts the matching step-two activity and the
 * second opens a nested picture-or-video chooser. Because the values are static, they belong to
 * the most recent newInstance call rather than to one instance.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelectFaceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.PictureSelectorActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceRadioActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectFaceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.VideoSelectorActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialog;
import com.library.base.BaseDialog;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectResourceDialog extends BaseDialog {
    public static final int CROP_IMG_AVATAR_CODE = 100;
    private static Context mContext;
    private static String type = "1";
    /**
     * These are public, so other classes can read the values most recently passed to newInstance.
     */
    public static String activityName;
    public static PhaseObj mPhaseObj;
    public static DictObj gradeObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;
    public static String nodeId;
    public static String nodeLeafId;
    public static String testType;
    public static String nodeTitle;
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    public static String selectType;
    private static String knowledgeId;
    private static String knowledgeName;
    private static String publishType;
    private static PublishBean publishBean;
    private static List<PublishStep2ResouceObj> selectResouceObjs;

    /**
     * Each of the nineteen parameters goes into the static field with the same role. None are
     * validated, so nulls reach the started activities unchanged. Nothing is written to fragment
     * arguments.
     */
    public static SelectResourceDialog newInstance(
            Context context, String dialogType, String activityNameParam,
            PhaseObj mPhaseObjParam, DictObj gradeObjParam, SubjectObj mSubjectObjParam,
            String bookIdParam,
            String nodeIdParam, String nodeLeafIdParam, String testTypeParam, String nodeTitleParam,
            DictObj phaseObjParam, DictObj subjectObjParam, String selectTypeParam, String knowledgeIdParam,
            String knowledgeNameParam, String publishTypeParam, PublishBean publishBeanParam,
            List<PublishStep2ResouceObj> selectResouceObjsParam) {
        SelectResourceDialog genderDialog = new SelectResourceDialog();
        mContext = context;
        type = dialogType;
        activityName = activityNameParam;
        mPhaseObj = mPhaseObjParam;
        gradeObj = gradeObjParam;
        mSubjectObj = mSubjectObjParam;
        bookId = bookIdParam;
        nodeId = nodeIdParam;
        nodeLeafId = nodeLeafIdParam;
        testType = testTypeParam;
        nodeTitle = nodeTitleParam;
        phaseObj = phaseObjParam;
        subjectObj = subjectObjParam;
        selectType = selectTypeParam;
        knowledgeId = knowledgeIdParam;
        knowledgeName = knowledgeNameParam;
        publishType = publishTypeParam;
        publishBean = publishBeanParam;
        selectResouceObjs = selectResouceObjsParam;
        return genderDialog;
    }

    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //  dialog显示在底部
        window.setWindowAnimations(R.style.bottom_dialog_animation);    //  添加动画
        return dialog;
    }

    private LinearLayout publish_1, publish_2, publish_3;
    private RelativeLayout dialog_radioGroup;
    private TextView tv_1, tv_2;

    @Override
    protected View initView() {
        View mView = null;
        // Both layouts must supply publish_1, publish_2, tv_1, tv_2 and dialog_radioGroup, because
        // all five are used without checks.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_publish_resouse, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_resource, null);
        }

        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        tv_1 = ButterKnife.findById(mView, R.id.tv_1);
        tv_2 = ButterKnife.findById(mView, R.id.tv_2);

        // Only the face screen relabels the two rows as take photo and choose from album; other
        // callers keep the layout's own labels.
        if ("SelectFaceActivity".equals(activityName)){
            tv_1.setText("拍照");
            tv_2.setText("从相册选择");
        }


        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        publish_1.setOnClickListener(view -> {
            if ("SelectFaceActivity".equals(activityName)) {
                // The event is posted before SelectFaceActivity is finished so that a subscriber
                // still sees the choice; SelectFaceActivity.instance must be set when this runs.
                EventBus.getDefault().post(new SelectFaceEvent("clickCamera"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                // An activityName that matches neither resource screen starts nothing, and the tap
                // only closes the dialog.
                if ("SelectResourceRadioActivity".equals(activityName)) {

                    // Passes testType in the slot that follows nodeLeafId.
                    PublishStep2ResouceRadioActivity.start(mContext, activityName, mPhaseObj, gradeObj, mSubjectObj, bookId,
                            nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, selectType, knowledgeId,
                            knowledgeName, publishType, selectResouceObjs);

                } else if ("SelectResourceActivity".equals(activityName)) {
                    // Takes the same argument list as the radio variant; only the target activity
                    // differs.
                    PublishStep2ResouceActivity.start(mContext, activityName, mPhaseObj, gradeObj, mSubjectObj, bookId,
                            nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, selectType, knowledgeId,
                            knowledgeName, publishType, selectResouceObjs);
                }
                dismiss();
            }
        });
        publish_2.setOnClickListener(view -> {
            if ("SelectFaceActivity".equals(activityName)) {
                // On the face screen, the second row sends the album choice instead of opening the
                // chooser.
                EventBus.getDefault().post(new SelectFaceEvent("clickAlbum"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                // The picture-or-video chooser is shown from the dialog's own fragment manager
                // before the dialog is dismissed.
                showSelectPicOrVideo();
                dismiss();
            }
        });
        dialog_radioGroup.setOnClickListener(view -> dismiss());

        return mView;
    }

    /**
     * 选择本地图片或本地视频
     */
    private void showSelectPicOrVideo() {
        // The left button leads to the picture selector and the right to the video selector; each
        // closes this chooser before starting its activity.
        final SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("选择资源", "本地图片", "本地视频");
        dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                // The publishBean from newInstance goes to the picture selector with the caller
                // label "Step2Activity".
                PictureSelectorActivity.start(mContext, publishBean, "Step2Activity");
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                // The video selector gets the "checkbox" mode, the same publishBean and this
                // dialog's name as its caller label.
                VideoSelectorActivity.start(mContext, "checkbox", publishBean, "SelectResourceDialog");
            }
        });
        // Shown from this dialog's fragment manager under the tag "dialog"; the outer sheet is
        // dismissed right after this returns.
        dialog.show(getFragmentManager(), "dialog");
    }
}
