/*
 * Binds and clears the activity's toolbar field for ButterKnife. bind looks up R.id.toolbar
 * through findRequiredView, which fails if the view is absent, and casts it to Toolbar. unbind
 * sets the field back to null.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterSelectProvinceActivity$$ViewBinder<T extends ResourceCenterSelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
