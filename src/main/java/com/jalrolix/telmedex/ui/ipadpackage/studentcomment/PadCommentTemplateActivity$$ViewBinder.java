/*
 * Binds the root frame and the list of the comment template screen and wires the add button to
 * clickAdd.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PadCommentTemplateActivity$$ViewBinder<T extends PadCommentTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The add view is required but not stored in a field. ButterKnife's DebouncingOnClickListener
    // drops rapid repeat taps before calling clickAdd.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'clickAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.flRootView = null;
    target.recyclerView = null;
  }
}
