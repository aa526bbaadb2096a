/*
 * Shows a dialog anchored to the bottom of the screen, full width, offering camera, album or
 * cancel. ButterKnife binds the views in onCreateView and releases them in onDestroyView. Camera
 * and album taps are passed, with the tapped view, to a listener that the caller sets, while
 * cancel dismisses the dialog.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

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

public class PadSelectPhotoFromDialog extends DialogFragment {
    @Bind(R.id.tv_camera)
    TextView tvCamera;
    @Bind(R.id.tv_ablum)
    TextView tvAblum;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Receives tvCamera or tvAblum as the clicked view, so one listener can tell the two choices
     * apart. While it is null those taps do nothing, and neither tap dismisses the dialog here.
     */
    public View.OnClickListener clickListener;

    public static PadSelectPhotoFromDialog getInstance() {
        return new PadSelectPhotoFromDialog();
    }


    @Override
    public void onResume() {
        // Sets full width and content height on every resume, once the dialog window exists.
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
        // Inflated without a parent, so the root's own layout params are not applied; the window
        // size comes from onResume instead.
        View view = inflater.inflate(R.layout.dialog_select_photo_from_pad, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.tv_cancel)
    public void clickCancel(){
        dismiss();
    }

    @OnClick(R.id.tv_camera)
    public void clickCam(){
        if (clickListener != null) {
            clickListener.onClick(tvCamera);
        }
    }

    @OnClick(R.id.tv_ablum)
    public void clickAbl(){
        if (clickListener != null) {
            clickListener.onClick(tvAblum);
        }
    }

    public void setOnClickListener(View.OnClickListener clickListerner) {
        clickListener = clickListerner;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
