/*
 * Binds PublishStudentActivity's views and click handler, taking ids from three R classes: the
 * toolbar from com.veldero, the list and confirm button from teacher, and tvSelectAll from
 * com.telmedex.weibo. A click on btn_confirm goes through DebouncingOnClickListener to
 * target.confirm. unbind clears the three view fields.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class PublishStudentActivity$$ViewBinder<T extends PublishStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.tv_select_all, "field 'tvSelectAll'");
    target.tvSelectAll = finder.castView(view, com.telmedex.weibo.R.id.tv_select_all, "field 'tvSelectAll'");
    // The confirm button is not stored in a field; only its listener is attached, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.tvSelectAll = null;
  }
}
