/*
 * Binds the children comment screen's toolbar, container layout, swipe-refresh layout, recycler
 * view and subject menu label to their views by ID. The first two IDs come from the shared
 * resource class and the rest from the teacher module's. Every lookup is required, so a layout
 * missing any of these IDs fails at bind time instead of leaving a null field. unbind nulls all
 * five fields.
 */
package com.jalrolix.telmedex.ui.studentcomment.family;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ChildrenCommentActivity$$ViewBinder<T extends ChildrenCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // From here on the IDs come from the teacher module's R, matching the @Bind annotations in the
    // activity.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.container = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvSelectMenu = null;
  }
}
