/*
 * Connects HomeWorkNoticeTeachActivity's annotated fields to the views of its layout and wires the
 * publish button to clickPublish. bind looks up each required view by id and casts it to the
 * field's type. The quoted description names the field or method in the error raised when an id is
 * missing from the layout. unbind clears the four view fields, and the publish listener stays on
 * its view.
 */
package com.jalrolix.telmedex.ui.homeworknotice.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class HomeWorkNoticeTeachActivity$$ViewBinder<T extends HomeWorkNoticeTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'clickPublish'");
    // The debouncing listener ignores taps that arrive before it re-enables itself after a click,
    // so a fast double tap calls clickPublish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPublish(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.flRootView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
