/*
 * Binds the class test screen's fragment container, its three status tabs, their count labels, the
 * header text views and the report and correct buttons into the activity's fields, and clears them
 * in unbind. bind runs from ButterKnife.bind in onCreate, so every field is set before setupView
 * uses it. Each lookup fails with the quoted field name if the id is not in the layout.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadSchoolTestClassActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.PadSchoolTestClassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id and then casts it to the declared field type. A layout
   * view of the wrong class therefore fails at bind time rather than later, when the activity uses
   * the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_notcommit, "field 'll_notcommit'");
    target.ll_notcommit = finder.castView(view, R.id.ll_notcommit, "field 'll_notcommit'");
    view = finder.findRequiredView(source, R.id.ll_corrected, "field 'll_corrected'");
    target.ll_corrected = finder.castView(view, R.id.ll_corrected, "field 'll_corrected'");
    view = finder.findRequiredView(source, R.id.ll_notcorrected, "field 'll_notcorrected'");
    target.ll_notcorrected = finder.castView(view, R.id.ll_notcorrected, "field 'll_notcorrected'");
    view = finder.findRequiredView(source, R.id.tv_notcorrected, "field 'tv_notcorrected'");
    target.tv_notcorrected = finder.castView(view, R.id.tv_notcorrected, "field 'tv_notcorrected'");
    view = finder.findRequiredView(source, R.id.tv_corrected, "field 'tv_corrected'");
    target.tv_corrected = finder.castView(view, R.id.tv_corrected, "field 'tv_corrected'");
    view = finder.findRequiredView(source, R.id.tv_notcommit, "field 'tv_notcommit'");
    target.tv_notcommit = finder.castView(view, R.id.tv_notcommit, "field 'tv_notcommit'");
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tv_classname'");
    target.tv_classname = finder.castView(view, R.id.tv_classname, "field 'tv_classname'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tv_student_count'");
    target.tv_student_count = finder.castView(view, R.id.tv_student_count, "field 'tv_student_count'");
    view = finder.findRequiredView(source, R.id.tv_answerTime, "field 'tv_answerTime'");
    target.tv_answerTime = finder.castView(view, R.id.tv_answerTime, "field 'tv_answerTime'");
    view = finder.findRequiredView(source, R.id.tv_publishTime, "field 'tv_publishTime'");
    target.tv_publishTime = finder.castView(view, R.id.tv_publishTime, "field 'tv_publishTime'");
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tv_report'");
    target.tv_report = finder.castView(view, R.id.tv_report, "field 'tv_report'");
    view = finder.findRequiredView(source, R.id.tv_correct, "field 'tv_correct'");
    target.tv_correct = finder.castView(view, R.id.tv_correct, "field 'tv_correct'");
  }

  /**
   * Sets all thirteen bound fields back to null, one for each field set in bind, so the activity
   * stops holding the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.flContainer = null;
    target.ll_notcommit = null;
    target.ll_corrected = null;
    target.ll_notcorrected = null;
    target.tv_notcorrected = null;
    target.tv_corrected = null;
    target.tv_notcommit = null;
    target.tv_classname = null;
    target.tv_student_count = null;
    target.tv_answerTime = null;
    target.tv_publishTime = null;
    target.tv_report = null;
    target.tv_correct = null;
  }
}
