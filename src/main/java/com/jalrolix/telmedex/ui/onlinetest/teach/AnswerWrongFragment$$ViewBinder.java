/*
 * Connects AnswerWrongFragment's answer TextView, image container and ImageView by resource id
 * when bind runs, and clears all three in unbind.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class AnswerWrongFragment$$ViewBinder<T extends AnswerWrongFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so fragment_answer_wrong must contain all three ids; a missing id
    // makes bind fail and names the field.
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
