/*
 * Finds each view the record-revise fragment uses in the given source, casts it, and stores it on
 * the fragment's fields. unbind later clears those same fields. bind must run before the fragment
 * reads any of these fields, because findRequiredView throws when the inflated layout lacks one of
 * the ids. The check_analyze view is also wired to the fragment's checkAnalyze method through a
 * debouncing click listener.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

import io.github.kexanie.library.MathView;

public class CorrectStudentRecordReviseFragment$$ViewBinder<T extends CorrectStudentRecordReviseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'mathView'");
    target.mathView = finder.castView(view, R.id.web_content, "field 'mathView'");
    view = finder.findRequiredView(source, R.id.tv_answerTime, "field 'tvAnswerTime'");
    target.tvAnswerTime = finder.castView(view, R.id.tv_answerTime, "field 'tvAnswerTime'");
    view = finder.findRequiredView(source, R.id.tv_textAnswer, "field 'tvTextAnswer'");
    target.tvTextAnswer = finder.castView(view, R.id.tv_textAnswer, "field 'tvTextAnswer'");
    view = finder.findRequiredView(source, R.id.iv_imgAnswer, "field 'ivImgAnswer'");
    target.ivImgAnswer = finder.castView(view, R.id.iv_imgAnswer, "field 'ivImgAnswer'");
    view = finder.findRequiredView(source, R.id.iv_judge, "field 'ivJudge'");
    target.ivJudge = finder.castView(view, R.id.iv_judge, "field 'ivJudge'");
    view = finder.findRequiredView(source, R.id.wb_analyze, "field 'wbAnalyze'");
    target.wbAnalyze = finder.castView(view, R.id.wb_analyze, "field 'wbAnalyze'");
    view = finder.findRequiredView(source, R.id.ll_imgAnswer, "field 'llImgAnswer'");
    target.llImgAnswer = finder.castView(view, R.id.ll_imgAnswer, "field 'llImgAnswer'");
    view = finder.findRequiredView(source, R.id.tv_studentAnswerTime, "field 'tvStudentAnswerTime'");
    target.tvStudentAnswerTime = finder.castView(view, R.id.tv_studentAnswerTime, "field 'tvStudentAnswerTime'");
    view = finder.findRequiredView(source, R.id.tv_studentTextAnswer, "field 'tvStudentTextAnswer'");
    target.tvStudentTextAnswer = finder.castView(view, R.id.tv_studentTextAnswer, "field 'tvStudentTextAnswer'");
    view = finder.findRequiredView(source, R.id.iv_studentImgAnswer, "field 'ivStudentImgAnswer'");
    target.ivStudentImgAnswer = finder.castView(view, R.id.iv_studentImgAnswer, "field 'ivStudentImgAnswer'");
    // The description names both the field and the method, so a missing check_analyze view is
    // reported against the binding and the click handler alike.
    view = finder.findRequiredView(source, R.id.check_analyze, "field 'checkAnalyze' and method 'checkAnalyze'");
    target.checkAnalyze = finder.castView(view, R.id.check_analyze, "field 'checkAnalyze'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not call checkAnalyze twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view and is passed straight through as checkAnalyze's argument.
        target.checkAnalyze(p0);
      }
    });
  }

  /**
   * Nulls all eleven fields assigned in bind, so the fragment keeps no view references after its
   * layout is released.
   */
  @Override
  public void unbind(T target) {
    target.mathView = null;
    target.tvAnswerTime = null;
    target.tvTextAnswer = null;
    target.ivImgAnswer = null;
    target.ivJudge = null;
    target.wbAnalyze = null;
    target.llImgAnswer = null;
    target.tvStudentAnswerTime = null;
    target.tvStudentTextAnswer = null;
    target.ivStudentImgAnswer = null;
    target.checkAnalyze = null;
  }
}
