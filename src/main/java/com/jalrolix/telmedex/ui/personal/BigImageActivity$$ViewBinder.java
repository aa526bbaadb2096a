/*
 * Generated ButterKnife binder for BigImageActivity: bind looks up the toolbar and image views and
 * assigns them to the activity's fields, and unbind clears both fields again. A missing id or a
 * view of the wrong type fails during bind.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the toolbar and image views for BigImageActivity. Both ids come from the com.veldero R
 * class.
 */
public class BigImageActivity$$ViewBinder<T extends BigImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, neither view is referenced by the activity.
    target.toolbar = null;
    target.image = null;
  }
}
