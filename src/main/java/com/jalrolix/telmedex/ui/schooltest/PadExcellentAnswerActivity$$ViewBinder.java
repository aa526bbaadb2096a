/*
 * Binds the answer screen's root frame, fragment container and list view from the layout into the
 * activity's fields, and clears them again. ButterKnife.bind(this) in onCreate runs bind, and
 * ButterKnife.unbind in onDestroy runs unbind.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadExcellentAnswerActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.PadExcellentAnswerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if the id is not in the layout.
   * castView then casts the view to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.flRootView = null;
    target.flContainer = null;
    target.recyclerView = null;
  }
}
