/*
 * Binds the filter dialog's views and click handlers for ButterKnife. bind looks up each required
 * view in source by ID, casts it and stores it in the target's matching field. It then attaches
 * debouncing listeners that forward clicks to the target's myOnClick or testStateOnClick. unbind
 * nulls the same fields. The dialog calls bind from onCreateView, both on first inflation and when
 * its kept root view is reused, and calls unbind from onDestroyView.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class SelectionPaperTestFilterPadDialog$$ViewBinder<T extends SelectionPaperTestFilterPadDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once when an ID is missing from source, so the layout must contain
   * every view named here. The description string only goes into that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    view = finder.findRequiredView(source, R.id.testTypeRecyclerView, "field 'testTypeRecyclerView'");
    target.testTypeRecyclerView = finder.castView(view, R.id.testTypeRecyclerView, "field 'testTypeRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myOnClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // Clicks on btn_reset and btn_finish both go to myOnClick, which tells them apart by view ID.
    // The debouncing listener ignores clicks that follow each other too quickly. A later bind
    // calls setOnClickListener again, which replaces this listener rather than adding a second
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myOnClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phase_empty, "field 'tvPhaseEmpty'");
    target.tvPhaseEmpty = finder.castView(view, R.id.tv_phase_empty, "field 'tvPhaseEmpty'");
    view = finder.findRequiredView(source, R.id.tv_grade_empty, "field 'tvGradeEmpty'");
    target.tvGradeEmpty = finder.castView(view, R.id.tv_grade_empty, "field 'tvGradeEmpty'");
    view = finder.findRequiredView(source, R.id.tv_subject_empty, "field 'tvSubjectEmpty'");
    target.tvSubjectEmpty = finder.castView(view, R.id.tv_subject_empty, "field 'tvSubjectEmpty'");
    // tv_test, tv_exam and tv_test_state_all share testStateOnClick, which also switches on the
    // view ID. These views get no single field here, only the array below.
    view = finder.findRequiredView(source, R.id.tv_test, "method 'testStateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.testStateOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exam, "method 'testStateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.testStateOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test_state_all, "method 'testStateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.testStateOnClick(p0);
      }
    });
    // rl_type is bound only for its click, which also goes to myOnClick.
    view = finder.findRequiredView(source, R.id.rl_type, "method 'myOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myOnClick(p0);
      }
    });
    // The array keeps this order: testState[0] is tv_test, [1] is tv_exam and [2] is
    // tv_test_state_all. The dialog indexes it by these positions.
    target.testState = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.tv_test, "field 'testState'"), (TextView) finder.findRequiredView(source, R.id.tv_exam, "field 'testState'"), (TextView) finder.findRequiredView(source, R.id.tv_test_state_all, "field 'testState'"));
  }

  /**
   * Only fields are cleared and the click listeners stay on the views. This matters because the
   * dialog keeps its root view and binds it again.
   */
  @Override public void unbind(T target) {
    target.phaseRecyclerView = null;
    target.subjectRecyclerView = null;
    target.gradeRecyclerView = null;
    target.testTypeRecyclerView = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.tvPhaseEmpty = null;
    target.tvGradeEmpty = null;
    target.tvSubjectEmpty = null;
    target.testState = null;
  }
}
