/*
 * Wires the paper-selection screen to its views. bind finds and casts four required views into
 * fields and attaches a click listener on the filter view that calls target.filter(). unbind nulls
 * the four fields but leaves that listener on the view.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class SelectionPaperTestActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.SelectionPaperTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the com.veldero resource set; the other ids come from the teacher
    // app's R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = (FrameLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_filter, "method 'filter'");
    // The debouncing listener ignores clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  /**
   * Only the field references are cleared; the filter view keeps its click listener.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.flRootView = null;
    target.mSwipeRefreshLayout = null;
  }
}
