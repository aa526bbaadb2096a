/*
 * Wires CorrectContentActivity's toolbar, pull-to-refresh layout and list into the target's fields
 * by id; unbind sets all three back to null.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * ButterKnife binder for CorrectContentActivity. The toolbar id is resolved from com.veldero.R and
 * the list ids from the teacher module's R, which must match the ids in activity_correct_content.
 */
public class CorrectContentActivity$$ViewBinder<T extends CorrectContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView fails with the quoted field name when the found view is not of the field's type, so
    // each id must point at a widget of the matching class.
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears only the view references bound above; it does not detach the listeners or adapters set
   * on those views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
