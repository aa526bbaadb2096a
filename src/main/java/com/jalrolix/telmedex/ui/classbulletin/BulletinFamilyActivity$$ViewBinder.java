/*
 * Binds the five views of the notice list screen into a BulletinFamilyActivity and releases them
 * again, in ButterKnife's ViewBinder form. bind looks up each id in the source and casts the view
 * to the field's type. unbind sets every one of those fields back to null.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldero.R;

@SuppressWarnings("all")
public class BulletinFamilyActivity$$ViewBinder<T extends BulletinFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, com.pelnevo.pressmart.R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, com.pelnevo.pressmart.R.id.fl_content, "field 'flContent'");
  }

  /**
   * Drops the five view references so the activity no longer holds them; the activity reaches this
   * through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.flContent = null;
  }
}
