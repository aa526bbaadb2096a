/*
 * Binds the wrong-answer fragment's three views to its fields. bind finds each required view by id
 * in the source and casts it into the target's field, and unbind sets the same three fields back
 * to null.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrolix.telmedex.teacher.R;

public class PadAnswerWrongFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.fragment.PadAnswerWrongFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field text is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    target.tvStudentAnswer = finder.castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    view = finder.findRequiredView(source, R.id.ll_img, "field 'llImg'");
    target.llImg = finder.castView(view, R.id.ll_img, "field 'llImg'");
    view = finder.findRequiredView(source, R.id.iv_student_img, "field 'ivStudentImg'");
    target.ivStudentImg = finder.castView(view, R.id.iv_student_img, "field 'ivStudentImg'");
  }

  @Override
  public void unbind(T target) {
    target.tvStudentAnswer = null;
    target.llImg = null;
    target.ivStudentImg = null;
  }
}
