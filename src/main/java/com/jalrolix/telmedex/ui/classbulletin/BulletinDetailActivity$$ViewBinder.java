/*
 * Connects BulletinDetailActivity's view fields to their layout views. bind looks up each required
 * view by id in the source, casts it into the matching field, and gives the edit text a click
 * listener that calls the activity's edit method. unbind clears every field that bind set, so the
 * activity no longer holds the views. bind must run after the content view is inflated, because
 * every lookup is required and fails when an id is absent.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class BulletinDetailActivity$$ViewBinder<T extends BulletinDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so rapid taps call edit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llRoot = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.tvEdit = null;
  }
}
