/*
 * Binds the reset and finish buttons of OnlineSelectDialog and two groups of three filter text
 * views, and nulls them all on unbind. Each group becomes an array in the listed order, and
 * OnlineSelectDialog relies on that order: indices 0 and 1 are the two specific options and index
 * 2 is the "all" option.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrolix.telmedex.teacher.R;

public class OnlineSelectDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.dialog.OnlineSelectDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // Every id in the group must exist in the layout; a missing one makes findRequiredView fail
    // with the shared description for 'correctState'.
    target.correctState = Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_correct, "field 'correctState'"),
        (TextView) finder.findRequiredView(source, R.id.tv_analyze, "field 'correctState'"),
        (TextView) finder.findRequiredView(source, R.id.tv_correct_state_all, "field 'correctState'")
    );
    target.testState = Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_test, "field 'testState'"),
        (TextView) finder.findRequiredView(source, R.id.tv_exam, "field 'testState'"),
        (TextView) finder.findRequiredView(source, R.id.tv_test_state_all, "field 'testState'")
    );
  }

  @Override
  public void unbind(T target) {
    target.btnReset = null;
    target.btnFinish = null;
    target.correctState = null;
    target.testState = null;
  }
}
