/*
 * Binds the detail screen's title, ranking list, root layout, grade title and time texts, back
 * area and close icon to PadStudentGradeDetailActivity, and nulls them again in unbind.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * ButterKnife binder; this file's R is the com.veldero one, so only title takes its id from there
 * and the other views use the teacher module's R.
 */
public class PadStudentGradeDetailActivity$$ViewBinder<T extends PadStudentGradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Every lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_student_grade_tail, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_student_grade_tail, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_student_grade_detail, "field 'activityStudentGradeDetail'");
    target.activityStudentGradeDetail = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_student_grade_detail, "field 'activityStudentGradeDetail'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_grade_title, "field 'tvGradeTitle'");
    target.tvGradeTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_grade_title, "field 'tvGradeTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_grade_time, "field 'tvGradeTime'");
    target.tvGradeTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_grade_time, "field 'tvGradeTime'");
    // leftView is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.leftView, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.icon_close, "field 'icon_close'");
    target.icon_close = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.icon_close, "field 'icon_close'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field after unbind drops the activity's references to the old view
    // hierarchy.
    target.title = null;
    target.recyclerView = null;
    target.activityStudentGradeDetail = null;
    target.tvGradeTitle = null;
    target.tvGradeTime = null;
    target.leftView = null;
    target.icon_close = null;
  }
}
