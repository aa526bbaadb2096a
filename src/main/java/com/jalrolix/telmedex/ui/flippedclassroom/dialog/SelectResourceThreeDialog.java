/*
 * A three-choice version of the resource bottom-sheet, driven by the same kind of static values
 * set in newInstance. The first row works as in the two-choice dialog: it sends a camera event for
 * the face screen, or starts the matching step-two activity for the resource screens. The second
 * and third rows post an UploadEvent for pictures or videos instead of opening a chooser, and the
 * upload is left to whichever EventBus subscriber receives it. On the face screen, both of those
 * rows post the album event.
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
import com.jalrolix.telmedex.support.events.UploadEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.PublishStep2ResouceRadioActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectFaceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.library.base.BaseDialog;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectResourceThreeDialog extends BaseDialog {
    public static final int CROP_IMG_AVATAR_CODE = 100;
    private static Context mContext;
    private static String type = "1";
    /**
     * These are public, so the stored selection values can be read from outside; they hold
     * whatever the last newInstance call passed.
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
     * Stores each of the nineteen parameters in its matching static field and returns a new
     * instance with no arguments, so the values exist only in the class statics and are
     * overwritten by the next call.
     */
    public static SelectResourceThreeDialog newInstance(Context context, String dialogType, String activityNameParam,
                                                        PhaseObj mPhaseObjParam, DictObj gradeObjParam, SubjectObj mSubjectObjParam,
                                                        String bookIdParam, String nodeIdParam, String nodeLeafIdParam, String testTypeParam, String nodeTitleParam,
                                                        DictObj phaseObjParam, DictObj subjectObjParam, String selectTypeParam, String knowledgeIdParam,
                                                        String knowledgeNameParam, String publishTypeParam, PublishBean publishBeanParam,
                                                        List<PublishStep2ResouceObj> selectResouceObjsParam) {
        SelectResourceThreeDialog genderDialog = new SelectResourceThreeDialog();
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
    private TextView tv_1, tv_2, tv_3;

    @Override
    protected View initView() {
        View mView = null;
        // Both layouts must provide all three rows, all three labels and dialog_radioGroup,
        // because each is looked up and the rows get listeners without checks.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_publish_resouse_three, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_resource_three, null);
        }

        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        publish_3 = ButterKnife.findById(mView, R.id.publish_3);
        tv_1 = ButterKnife.findById(mView, R.id.tv_1);
        tv_2 = ButterKnife.findById(mView, R.id.tv_2);
        tv_3 = ButterKnife.findById(mView, R.id.tv_3);

        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        publish_1.setOnClickListener(view -> {
            if ("SelectFaceActivity".equals(activityName)) {
                // The event is posted before SelectFaceActivity is finished so its subscriber can
                // act on the choice; the static instance must be non-null at this point.
                EventBus.getDefault().post(new SelectFaceEvent("clickCamera"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                // An activityName that matches neither resource screen starts nothing, but the
                // dialog still closes below.
                if ("SelectResourceRadioActivity".equals(activityName)) {

                    // testType fills the slot after nodeLeafId.
                    PublishStep2ResouceRadioActivity.start(mContext, activityName, mPhaseObj, gradeObj, mSubjectObj, bookId,
                            nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, selectType, knowledgeId,
                            knowledgeName, publishType, selectResouceObjs);

                } else if ("SelectResourceActivity".equals(activityName)) {
                    PublishStep2ResouceActivity.start(mContext, activityName, mPhaseObj, gradeObj, mSubjectObj, bookId,
                            nodeId, nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, selectType, knowledgeId,
                            knowledgeName, publishType, selectResouceObjs);
                }
                dismiss();
            }
        });
        publish_2.setOnClickListener(view -> {
            if ("SelectFaceActivity".equals(activityName)) {
                EventBus.getDefault().post(new SelectFaceEvent("clickAlbum"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                // In this branch the sheet is dismissed before the event is posted, the reverse of
                // the face-screen branch.
                dismiss();
                // The first argument is the selection mode and the second the media kind; "pic"
                // and "video" are the only kinds this dialog sends.
                EventBus.getDefault().post(new UploadEvent("checkbox", "pic"));
            }
        });
        publish_3.setOnClickListener(view -> {
            if ("SelectFaceActivity".equals(activityName)) {
                // The third row also sends clickAlbum on the face screen, so there it acts the
                // same as the second row.
                EventBus.getDefault().post(new SelectFaceEvent("clickAlbum"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                dismiss();
                EventBus.getDefault().post(new UploadEvent("checkbox", "video"));
            }
        });
        // Tapping the outer layout closes the sheet without posting any event.
        dialog_radioGroup.setOnClickListener(view -> dismiss());

        return mView;
    }
}
