/*
 * Connects SmartDetailActivity's toolbar, its two tab TextViews and its fragment container to
 * fields by resource id. A missing view fails with the quoted field name, and unbind nulls all
 * four fields. SmartDetailActivity reaches these methods by calling ButterKnife.bind in onCreate
 * and ButterKnife.unbind in onDestroy.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SmartDetailActivity$$ViewBinder<T extends SmartDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_class_report, "field 'tvReport'");
    target.tvReport = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_class_report, "field 'tvReport'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_class_practice, "field 'tvPractice'");
    target.tvPractice = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_class_practice, "field 'tvPractice'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvReport = null;
    target.tvPractice = null;
    target.container = null;
  }
}
