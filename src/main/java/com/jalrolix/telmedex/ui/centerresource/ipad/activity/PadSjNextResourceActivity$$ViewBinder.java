package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

// Generated code from Butter Knife. Do not modify!
public class PadSjNextResourceActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadSjNextResourceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Generated binding. toolbar comes from the com.veldero resources and the title from the teacher
   * resources, and both are required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
  }
}
