/*
 * Binds PadTeacherScheduleActivity's toolbar and tvSwitch fields to views found by id in source,
 * and unbind sets both to null. A missing id makes findRequiredView fail at bind time, so these
 * ids must match the activity layout and its @Bind annotations.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PadTeacherScheduleActivity$$ViewBinder<T extends PadTeacherScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal, "field 'tvSwitch'");
    target.tvSwitch = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal, "field 'tvSwitch'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSwitch = null;
  }
}
