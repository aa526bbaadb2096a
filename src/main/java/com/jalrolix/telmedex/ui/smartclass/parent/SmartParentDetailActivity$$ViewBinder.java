/*
 * Binds SmartParentDetailActivity's toolbar, its two tab labels and its fragment container by id,
 * and nulls them in unbind. ButterKnife.bind and ButterKnife.unbind in that activity's onCreate
 * and onDestroy drive these two methods. Each id must be present in activity_smart_parent_detail,
 * because findRequiredView throws when a view is missing.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SmartParentDetailActivity$$ViewBinder<T extends SmartParentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tv_class_report fills tvReport; the activity's onClick switch matches on the same teacher R
    // id.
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
