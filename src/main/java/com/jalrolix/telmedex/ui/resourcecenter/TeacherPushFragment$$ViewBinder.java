/*
 * Copies three required views from the inflated layout into TeacherPushFragment's fields by
 * resource id, casting each one to the field's widget type, and sets them back to null on unbind.
 * Binding has to run after inflation and before the fields are read. After unbind, later callbacks
 * see the fields as null.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * ButterKnife config
 */
public class TeacherPushFragment$$ViewBinder<T extends TeacherPushFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    // Each lookup is a required one, so a layout without one of these ids fails during binding
    // instead of leaving a field null.
    View flRootView = (View)finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
    target.flRoot = (FrameLayout)finder.castView(flRootView, R.id.flRoot, "field 'flRoot'");
    View swipeRefreshLayoutView = (View)finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.castView(swipeRefreshLayoutView, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    View recyclerViewView = (View)finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView)finder.castView(recyclerViewView, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
