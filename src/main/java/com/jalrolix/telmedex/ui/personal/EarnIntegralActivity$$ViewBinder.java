/*
 * Connects EarnIntegralActivity's toolbar and two scroll views. bind looks up each id in source,
 * casts the view to the field's type and assigns it, and unbind sets the same three fields back to
 * null. findRequiredView fails with the quoted field name if an id is absent from the layout.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.veldero.R;

public class EarnIntegralActivity$$ViewBinder<T extends EarnIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.scl_family, "field 'sclFamily'");
    target.sclFamily = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.scl_family, "field 'sclFamily'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.scl_teach, "field 'sclTeach'");
    target.sclTeach = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.scl_teach, "field 'sclTeach'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.sclFamily = null;
    target.sclTeach = null;
  }
}
