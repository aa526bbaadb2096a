/*
 * A bottom-sheet chooser that starts the first publish step in one of two modes. newInstance
 * stores the caller's context and a layout selector in static fields, so the latest call decides
 * what any instance shows. initDialog builds a bottom-anchored, animated window, and initView
 * inflates one of two layouts by that selector and wires the rows. Picking a row starts
 * MFlippedPublishStep1Activity with mode "1" or "2" and closes the sheet; tapping the outer layout
 * only closes it.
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

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishStep1Activity;
import com.library.base.BaseDialog;

public class MFCPublishDialog extends BaseDialog {

    private static Context mContext;
    private static String type = "1";

    /**
     * Returns a new dialog but writes context and dialogType into static fields, so a later
     * newInstance call replaces the values that an earlier instance reads in initView.
     */
    public static MFCPublishDialog newInstance(Context context, String dialogType) {
        MFCPublishDialog genderDialog = new MFCPublishDialog();
        mContext = context;
        type = dialogType;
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

    @Override
    protected View initView() {
        View mView = null;
        // Both layouts are looked up with the same ids below, so each must define publish_1,
        // publish_2 and dialog_radioGroup.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mfc_publish, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ipad_mfc_publish, null);
        }

        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);

        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        publish_1.setOnClickListener(view -> {
            // The second argument carries the chosen mode ("1" here, "2" for the other row); every
            // other argument is left null or false, and the sheet closes once the activity is
            // started.
            MFlippedPublishStep1Activity.start(mContext, "1", null, null, null, null, null, false);
            dismiss();
        });
        publish_2.setOnClickListener(view -> {
            MFlippedPublishStep1Activity.start(mContext, "2", null, null, null, null, null, false);
            dismiss();
        });
        dialog_radioGroup.setOnClickListener(view -> dismiss());

        return mView;
    }

}
