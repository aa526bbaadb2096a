/*
 * Wires the photo-source dialog's three text views to its fields and click methods when
 * ButterKnife.bind is called with the dialog and its inflated view, and clears those fields on
 * unbind. Each view is looked up by id as required and cast to the field type. Its clicks go
 * through a debouncing listener to the matching method on the dialog.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PadSelectPhotoFromDialog$$ViewBinder<T extends PadSelectPhotoFromDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks tv_camera, so the
    // layout and this binder must stay in step.
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'clickCam'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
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

  /**
   * Only the fields are nulled; the click listeners stay on the views and still reference the
   * dialog.
   */
  @Override public void unbind(T target) {
    target.tvCamera = null;
    target.tvAblum = null;
    target.tvCancel = null;
  }
}
