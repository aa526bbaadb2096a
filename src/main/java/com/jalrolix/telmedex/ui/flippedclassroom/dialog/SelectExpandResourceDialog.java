/*
 * A bottom-sheet that uses the same window setup as the other choosers in this package.
 * newInstance stores the context and a layout selector in static fields that initView reads later:
 * "1" inflates the publish layout and "2" the resource-selection layout. The rows are looked up,
 * but only the outer dialog_radioGroup layout gets a click listener, and it closes the sheet.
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
import com.library.base.BaseDialog;

public class SelectExpandResourceDialog extends BaseDialog {
    public static final int CROP_IMG_AVATAR_CODE = 100;
    private static Context mContext;
    private static String type = "1";

    /**
     * Because the values are assigned to static fields, the newest call decides the layout for
     * every instance built after it.
     */
    public static SelectExpandResourceDialog newInstance(Context context, String dialogType) {
        SelectExpandResourceDialog genderDialog = new SelectExpandResourceDialog();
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
        // Each layout must contain dialog_radioGroup, since its listener is attached without any
        // check.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mfc_publish, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_resource, null);
        }

        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);

        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        dialog_radioGroup.setOnClickListener(view -> dismiss());

        return mView;
    }

}
