/*
 * Wires SelectPhotoFromDialog's camera, album and cancel text views to their fields and click
 * methods for ButterKnife. bind looks up each view in the source and stores the cast view on the
 * target. It then attaches a click handler that forwards to clickCam, clickAbl or clickCancel.
 * unbind clears the three fields.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class SelectPhotoFromDialog$$ViewBinder<T extends SelectPhotoFromDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so the layout and
    // the dialog's annotations must stay in step.
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'clickCam'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap cannot fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCam();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ablum, "field 'tvAblum' and method 'clickAbl'");
    target.tvAblum = finder.castView(view, R.id.tv_ablum, "field 'tvAblum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbl();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'clickCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.tvCamera = null;
    target.tvAblum = null;
    target.tvCancel = null;
  }
}
