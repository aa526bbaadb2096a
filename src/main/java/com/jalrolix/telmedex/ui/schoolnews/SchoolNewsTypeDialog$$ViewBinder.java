/*
 * Binds the category grid, the reset and finish buttons and the root frame of the news type dialog
 * onto its fields. SchoolNewsTypeDialog calls bind on its inflated root view, again each time that
 * cached view is reused, and unbinds in onDestroyView.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SchoolNewsTypeDialog$$ViewBinder<T extends SchoolNewsTypeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so inflating a layout without one of these ids fails binding with the
   * quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  /**
   * Clears the four view fields so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.flRootView = null;
  }
}
