/*
 * Wires a SelectSubjectDialog to its inflated layout. bind looks up the recycler view and the
 * title by id and attaches a debounced click handler to the close icon that calls closeDialog.
 * unbind clears the two view fields. findRequiredView fails when an id is absent, so the layout
 * must contain all three views.
 */
package com.jalrolix.telmedex.ui.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class SelectSubjectDialog$$ViewBinder<T extends SelectSubjectDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the close listener stays attached to its view.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvTitle = null;
  }
}
