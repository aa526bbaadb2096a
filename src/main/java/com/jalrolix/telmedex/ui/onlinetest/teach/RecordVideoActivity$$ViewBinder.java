/*
 * Wires RecordVideoActivity's views: bind finds each required view by id, stores the camera view
 * and the two image views on the target, and routes clicks on the record, upload, swap-camera and
 * close views to onMyClick. unbind clears only the three fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public class RecordVideoActivity$$ViewBinder<T extends RecordVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stream_previewView, "field 'liveCameraView'");
    target.liveCameraView = finder.<StreamLiveCameraView>castView(view, R.id.stream_previewView, "field 'liveCameraView'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onMyClick'");
    target.ivRecord = finder.<ImageView>castView(view, R.id.iv_record, "field 'ivRecord'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a double tap reaches onMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_record_upload, "field 'ivRecordUpload' and method 'onMyClick'");
    target.ivRecordUpload = finder.<ImageView>castView(view, R.id.iv_record_upload, "field 'ivRecordUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // The swap and close views have no field on the target; they are looked up only so a click
    // listener can be attached.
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

  /**
   * The click listeners set in bind are left attached; only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.liveCameraView = null;
    target.ivRecord = null;
    target.ivRecordUpload = null;
  }
}
