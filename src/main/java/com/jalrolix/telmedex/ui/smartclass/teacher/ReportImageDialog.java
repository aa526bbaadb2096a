/*
 * A full-screen dialog that loads one image from a path string into a zoomable PhotoView on a
 * black background. A single tap anywhere on the view dismisses it.
 */
package com.jalrolix.telmedex.ui.smartclass.teacher;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.library.base.BaseDialog;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 报告中的图片（题目、正确答案、学生作答）全屏查看，可缩放，轻触关闭
 */
public class ReportImageDialog extends BaseDialog {

    private static final String KEY_IMAGE_PATH = "imagePath";

    /**
     * The only way the image path reaches the dialog. initView reads it with getArguments()
     * without a null check, so instances must come from here.
     */
    public static ReportImageDialog getInstance(String imagePath) {
        ReportImageDialog dialog = new ReportImageDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_PATH, imagePath);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Dialog initDialog() {
        // The full-screen, no-title black theme lets the image use the whole screen.
        return new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected View initView() {
        PhotoView photoView = new PhotoView(getActivity());
        photoView.setBackgroundColor(Color.BLACK);
        // Glide loads the path asynchronously and puts the result into the PhotoView, which
        // handles pinch zoom.
        Glide.with(getActivity()).load(getArguments().getString(KEY_IMAGE_PATH)).into(photoView);
        // A tap on the image area closes the dialog, so no close button is needed.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dismiss();
            }
        });
        return photoView;
    }
}
