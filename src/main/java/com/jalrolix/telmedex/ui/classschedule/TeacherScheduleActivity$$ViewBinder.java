/*
 * Copies the toolbar and tvSwitch views from the activity's layout into its fields, with
 * findRequiredView failing when either id is absent. On unbind it sets both fields back to null so
 * the activity no longer holds those views.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.view.View;

public class TeacherScheduleActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.classschedule.TeacherScheduleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal, "field 'tvSwitch'");
    target.tvSwitch = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal, "field 'tvSwitch'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSwitch = null;
  }
}
