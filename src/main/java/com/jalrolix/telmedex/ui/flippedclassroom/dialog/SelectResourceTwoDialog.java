/*
 * A bottom-anchored dialog with three choices whose effect depends on the activity name the caller
 * passed in. newInstance stores every argument in static fields. initDialog builds the dialog
 * window, and initView inflates one of two layouts and wires the click handlers. When activityName
 * is "SelectFaceActivity", each choice posts a SelectFaceEvent over EventBus, dismisses the dialog
 * and finishes SelectFaceActivity.instance. Otherwise the choices open a publish-resource screen,
 * open the picture selector with the stored PublishBean, or post an UploadEvent. Tapping the outer
 * container only dismisses.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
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
import com.jalrolix.telmedex.ui.flippedclassroom.PictureSelectorActivity;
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

public class SelectResourceTwoDialog extends BaseDialog {

    private RelativeLayout dialog_radioGroup;
    private LinearLayout publish_1, publish_2, publish_3;
    private TextView tv_1, tv_2, tv_3;
    /**
     * Picks the layout in initView and is forwarded to the publish-resource screens; it defaults
     * to "1" until newInstance overwrites it.
     */
    private static String type = "1";
    public static final int CROP_IMG_AVATAR_CODE = 100;
    public static String selectType;
    private static String knowledgeId;
    private static String knowledgeName;
    private static String publishType;
    private static PublishBean publishBean;
    private static List<PublishStep2ResouceObj> selectResouceObjs;
    public static String activityName;
    public static PhaseObj mPhaseObj;
    public static DictObj gradeObj;
    public static SubjectObj mSubjectObj;
    public static String testType;
    public static String bookId;
    public static String nodeId;
    public static String nodeLeafId;
    private static Context mContext;
    public static String nodeTitle;
    public static DictObj phaseObj;
    public static DictObj subjectObj;

    /**
     * The returned instance carries no state of its own: every argument goes into a static field.
     * A later call therefore replaces the values for any dialog of this class still on screen, and
     * initView and the click handlers read whatever the latest call stored.
     */
    public static SelectResourceTwoDialog newInstance(Context context, String dialogType, String activity_Name,
                                                  PhaseObj mPhase_Obj, DictObj grade_Obj, SubjectObj mSubject_Obj,
                                                  String book_id, String node_id, String nodeLeaf_id, String test_Type,
                                                  String node_Title, DictObj phase_Obj, DictObj subject_Obj,
                                                  String select_Type, String knowledge_Id, String knowledge_Name,
                                                  String publish_Type, PublishBean mPublishBean, List<PublishStep2ResouceObj> select_ResouceObjs) {
        SelectResourceTwoDialog genderDialog = new SelectResourceTwoDialog();
        mContext = context;
        type = dialogType;
        activityName = activity_Name;
        mPhaseObj = mPhase_Obj;
        gradeObj = grade_Obj;
        mSubjectObj = mSubject_Obj;
        bookId = book_id;
        nodeId = node_id;
        nodeLeafId = nodeLeaf_id;
        testType = test_Type;
        nodeTitle = node_Title;
        phaseObj = phase_Obj;
        subjectObj = subject_Obj;
        selectType = select_Type;
        knowledgeId = knowledge_Id;
        knowledgeName = knowledge_Name;
        publishType = publish_Type;
        publishBean = mPublishBean;
        selectResouceObjs = select_ResouceObjs;
        return genderDialog;
    }

    /**
     * 设置dialog在底部
     */
    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The animation style applies to this dialog's window when it is shown and hidden.
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    /**
     * 初始化页面
     */
    @Override
    protected View initView() {

        View mView = null;
        // "1" inflates the publish-resource layout and "2" the select-resource-two layout; each
        // must contain every view id looked up below.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_publish_resouse, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_resource_two, null);
        }

        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        publish_3 = ButterKnife.findById(mView, R.id.publish_3);
        tv_1 = ButterKnife.findById(mView, R.id.tv_1);
        tv_2 = ButterKnife.findById(mView, R.id.tv_2);
        tv_3 = ButterKnife.findById(mView, R.id.tv_3);
        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        // In face mode this choice posts "clickCamera". SelectFaceActivity.instance is read
        // statically, so that activity must have set it before the dialog is tapped.
        publish_1.setOnClickListener((view) -> {
            if ("SelectFaceActivity".equals(activityName)) {
                EventBus.getDefault().post(new SelectFaceEvent("clickCamera"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                // Outside face mode the target screen is chosen by activityName and receives the
                // stored static values, with type in the slot after nodeLeafId; any other name
                // only dismisses.
                if ("SelectResourceRadioActivity".equals(activityName)) {
                    PublishStep2ResouceRadioActivity.start(mContext, activityName, mPhaseObj, gradeObj, mSubjectObj, bookId,
                            nodeId, nodeLeafId, type, nodeTitle, phaseObj, subjectObj, selectType, knowledgeId, knowledgeName, publishType, selectResouceObjs);
                } else if ("SelectResourceActivity".equals(activityName)) {
                    PublishStep2ResouceActivity.start(mContext, activityName, mPhaseObj, gradeObj, mSubjectObj, bookId,
                            nodeId, nodeLeafId, type, nodeTitle, phaseObj, subjectObj, selectType, knowledgeId, knowledgeName, publishType, selectResouceObjs);
                }
                dismiss();
            }
        });
        // In face mode this choice posts "clickAlbum". Otherwise it dismisses first and then
        // starts the picture selector with the stored publishBean, using the context captured in
        // newInstance.
        publish_2.setOnClickListener((view) -> {
            if ("SelectFaceActivity".equals(activityName)) {
                EventBus.getDefault().post(new SelectFaceEvent("clickAlbum"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                dismiss();
                PictureSelectorActivity.start(mContext, publishBean, "SelectResourceThreeDialog");
            }
        });
        // In face mode this posts the same "clickAlbum" event as publish_2. Otherwise this dialog
        // starts nothing itself: it dismisses and leaves the work to whoever subscribes to
        // UploadEvent("radio", "video").
        publish_3.setOnClickListener((view) -> {
            if ("SelectFaceActivity".equals(activityName)) {
                EventBus.getDefault().post(new SelectFaceEvent("clickAlbum"));
                dismiss();
                SelectFaceActivity.instance.finish();
            } else {
                Log.e("@@##", "++++++++++111");
                Log.e("@@##", "++++++++++222");
                dismiss();
                EventBus.getDefault().post(new UploadEvent("radio" , "video"));
            }
        });
        // The outer container closes the dialog without posting any event.
        dialog_radioGroup.setOnClickListener((view) -> {
            dismiss();
        });
        return mView;
    }

}
