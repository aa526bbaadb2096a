/*
 * Shows a bottom-docked sheet of three publish options through BaseDialog's initDialog and
 * initView hooks. newInstance puts the application context and a type into static fields. initView
 * picks a layout by type and wires each option to launch an activity from the host, then close the
 * sheet. Tapping the surrounding container also closes it.
 */
package com.jalrolix.telmedex.ui.schooltest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.PublishTestIpadActivity;
import com.jalrolix.telmedex.ui.schooltest.SelectExamPaperTestActivity;
import com.library.base.BaseDialog;

public class SchoolTestPublishDialog extends BaseDialog {

    private LinearLayout publish_1;
    private LinearLayout publish_2;
    private LinearLayout publish_3;
    private RelativeLayout dialog_radioGroup;
    private static Context mContext;
    /**
     * Static, so the latest newInstance call decides the layout for every instance.
     */
    private static String type = "1";

    public static SchoolTestPublishDialog newInstance(Context context, String type) {
        SchoolTestPublishDialog genderDialog = new SchoolTestPublishDialog();
        mContext = context.getApplicationContext();
        SchoolTestPublishDialog.type = type;
        return genderDialog;
    }

    @Override
    protected Dialog initDialog() {
        // The dialog is built on the host activity with DialogStyle, pinned to the bottom edge and
        // given a bottom slide animation.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        // Only "1" and "2" choose a layout, and the lookups below need one of them to have
        // inflated a view.
        View mView = null;
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mfc_publish, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_school_test_publish, null);
        }
        // Both layouts must define these four ids, since the same lookups serve either type.
        publish_1 = (LinearLayout) ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = (LinearLayout) ButterKnife.findById(mView, R.id.publish_2);
        publish_3 = (LinearLayout) ButterKnife.findById(mView, R.id.publish_3);
        dialog_radioGroup = (RelativeLayout) ButterKnife.findById(mView, R.id.dialog_radioGroup);
        // Each option starts its screen with the host activity and then closes the dialog. "1"
        // opens a new homework and "2" a new exam, per the inline notes.
        publish_1.setOnClickListener(view -> {
            //新建作业
            PublishTestIpadActivity.start(getActivity(), "1");
            dismiss();
        });
        publish_2.setOnClickListener(view -> {
            //新建考试
            PublishTestIpadActivity.start(getActivity(), "2");
            dismiss();
        });
        // The third option opens the exam-paper selection screen instead of the publish screen.
        publish_3.setOnClickListener(view -> {
            //从试卷库选择
            SelectExamPaperTestActivity.start(getActivity());
            dismiss();
        });
        // The container around the options closes the sheet when tapped, which works as an
        // outside-tap close.
        dialog_radioGroup.setOnClickListener(view -> dismiss());

        return mView;
    }
}
