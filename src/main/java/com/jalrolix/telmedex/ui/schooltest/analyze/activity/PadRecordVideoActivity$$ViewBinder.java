/*
 * Puts the recording screen's camera view and two image buttons into their fields. Clicks on four
 * ids (record, upload, camera swap and close) all go to the activity's single onMyClick handler,
 * which switches on the view id.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

import me.lake.librestreaming.ws.PadStreamLiveCameraView;

public class PadRecordVideoActivity$$ViewBinder<T extends PadRecordVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stream_previewView, "field 'liveCameraView'");
        target.liveCameraView = finder.castView(view, R.id.stream_previewView, "field 'liveCameraView'");
        view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onMyClick'");
        target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap does not toggle recording twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_record_upload, "field 'ivRecordUpload' and method 'onMyClick'");
        target.ivRecordUpload = finder.castView(view, R.id.iv_record_upload, "field 'ivRecordUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        // The swap and close views have no field, so they are looked up only to attach listeners
        // and are left out of unbind.
        view = finder.findRequiredView(source, R.id.iv_swapCamera, "method 'onMyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_record_close, "method 'onMyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared; the click listeners stay on the views.
        target.liveCameraView = null;
        target.ivRecord = null;
        target.ivRecordUpload = null;
    }
}
