/*
 * Connects PadCorrectDetailReviseActivity's view fields to the views in its layout, and later
 * releases them. bind looks up each required view by resource id in source, casts it to the
 * field's declared type and assigns it to target. unbind sets every one of those fields back to
 * null. bind must run before the activity touches any of these fields, which is why the activity
 * calls ButterKnife.bind right after setContentView.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadCorrectDetailReviseActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.PadCorrectDetailReviseActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_notcommit, "field 'llNotSubmit'");
    target.llNotSubmit = finder.castView(view, R.id.ll_notcommit, "field 'llNotSubmit'");
    view = finder.findRequiredView(source, R.id.ll_corrected, "field 'llCorrect'");
    target.llCorrect = finder.castView(view, R.id.ll_corrected, "field 'llCorrect'");
    view = finder.findRequiredView(source, R.id.ll_notcorrected, "field 'llNotCorrect'");
    target.llNotCorrect = finder.castView(view, R.id.ll_notcorrected, "field 'llNotCorrect'");
    view = finder.findRequiredView(source, R.id.tv_notcorrected, "field 'tvNotCorrect'");
    target.tvNotCorrect = finder.castView(view, R.id.tv_notcorrected, "field 'tvNotCorrect'");
    view = finder.findRequiredView(source, R.id.tv_corrected, "field 'tvCorrect'");
    target.tvCorrect = finder.castView(view, R.id.tv_corrected, "field 'tvCorrect'");
    view = finder.findRequiredView(source, R.id.tv_notcommit, "field 'tvNotSubmit'");
    target.tvNotSubmit = finder.castView(view, R.id.tv_notcommit, "field 'tvNotSubmit'");
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tv_classname'");
    target.tv_classname = finder.castView(view, R.id.tv_classname, "field 'tv_classname'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tv_student_count'");
    target.tv_student_count = finder.castView(view, R.id.tv_student_count, "field 'tv_student_count'");
    view = finder.findRequiredView(source, R.id.tv_answerTime, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_answerTime, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_publishTime, "field 'correctCount'");
    target.correctCount = finder.castView(view, R.id.tv_publishTime, "field 'correctCount'");
    view = finder.findRequiredView(source, R.id.rl_report, "field 'rl_report'");
    target.rl_report = finder.castView(view, R.id.rl_report, "field 'rl_report'");
    view = finder.findRequiredView(source, R.id.rl_correct, "field 'rl_correct'");
    target.rl_correct = finder.castView(view, R.id.rl_correct, "field 'rl_correct'");
  }

  @Override
  public void unbind(T target) {
    target.flContainer = null;
    target.llNotSubmit = null;
    target.llCorrect = null;
    target.llNotCorrect = null;
    target.tvNotCorrect = null;
    target.tvCorrect = null;
    target.tvNotSubmit = null;
    target.tv_classname = null;
    target.tv_student_count = null;
    target.tvCreateDate = null;
    target.correctCount = null;
    target.rl_report = null;
    target.rl_correct = null;
  }
}
