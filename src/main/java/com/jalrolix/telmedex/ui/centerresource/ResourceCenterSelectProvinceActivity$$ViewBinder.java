/*
 * Binds the activity's toolbar field to the view with the toolbar id when ButterKnife binds it,
 * throwing from findRequiredView if that view is missing, and sets the field back to null on
 * unbind.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterSelectProvinceActivity$$ViewBinder<T extends ResourceCenterSelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
