/*
 * Bottom sheet offering camera, album or cancel as the source of a photo. Views are bound with
 * ButterKnife in onCreateView and released in onDestroyView. Camera and album taps pass the tapped
 * TextView to clickListener, so the caller tells the two apart by the view it receives. The dialog
 * stays open after those taps; only cancel dismisses it.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;

/**
 * 类描述: 选择图片方式的对话框
 */
public class SelectPhotoFromDialog extends DialogFragment {
    @Bind(R.id.tv_camera)
    TextView tvCamera;
    @Bind(R.id.tv_ablum)
    TextView tvAblum;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Public field, also settable through setOnClickListener; while it is null, camera and album
     * taps do nothing.
     */
    public View.OnClickListener clickListener;

    public static SelectPhotoFromDialog getInstance() {
        return new SelectPhotoFromDialog();
    }

    @Override
    public void onResume() {
        // Stretches the window to full width each time the fragment resumes, once the dialog
        // exists; the height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the width comes
        // from onResume instead.
        View view = inflater.inflate(R.layout.dialog_select_photo_from, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_camera)
    public void clickCam() {
        if (clickListener != null) {
            clickListener.onClick(tvCamera);
        }
    }

    @OnClick(R.id.tv_ablum)
    public void clickAbl() {
        if (clickListener != null) {
            clickListener.onClick(tvAblum);
        }
    }

    public void setOnClickListener(View.OnClickListener clickListerner) {
        this.clickListener = clickListerner;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so clickCam and clickAbl must not run
        // after this.
        ButterKnife.unbind(this);
    }


}
