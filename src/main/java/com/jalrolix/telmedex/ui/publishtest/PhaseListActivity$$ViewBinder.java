package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

/**
 * The toolbar id comes from the com.veldero R class while the list and button ids come from the
 * teacher R class; each must match the package that declares it in the layout.
 */
public class PhaseListActivity$$ViewBinder<T extends PhaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    // The button is looked up only to wire its click handler and is not stored on the activity.
    // The debouncing listener drops rapid repeat taps before clickNext runs.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_next, "method 'clickNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickNext(p0);
        }
      });
  }

  /**
   * Only the two stored views are cleared here; the button listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
