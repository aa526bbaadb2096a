/*
 * Builds a bottom-aligned dialog in DialogStyle with the bottom slide animation, then inflates the
 * publish-resource layout; a click on the radio group view closes the dialog.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseDialog;

/**
 * 上传资源的底部选择框（平台资源、本地资源），布局同 SelectResourceDialog
 */
public class PublishSelectResouceDialog extends BaseDialog {

    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        // Inflating with a null parent means the root view's layout_* attributes from XML are not
        // applied by this call.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_publish_resouse, null);
        mView.findViewById(R.id.dialog_radioGroup).setOnClickListener(view -> dismiss());
        return mView;
    }
}
