/*
 * Wires a PadCorrectStudentRecordReviseFragment to its inflated layout through ButterKnife. bind
 * looks up each required view by resource id, casts it into the matching fragment field, and
 * attaches debounced click listeners that forward to the fragment's checkAnalyze and
 * checkGoodAnswer methods. unbind nulls the twelve fields that bind filled. bind must therefore
 * run on an inflated layout before the fragment touches those fields, and unbind only after bind.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

import io.github.kexanie.library.MathView;

public class PadCorrectStudentRecordReviseFragment$$ViewBinder<T extends PadCorrectStudentRecordReviseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is stored or
    // given a listener.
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
    view = finder.findRequiredView(source, R.id.ll_studentImgAnswer, "field 'llStudentImgAnswer'");
    target.llStudentImgAnswer = finder.castView(view, R.id.ll_studentImgAnswer, "field 'llStudentImgAnswer'");
    view = finder.findRequiredView(source, R.id.tv_studentAnswerTime, "field 'tvStudentAnswerTime'");
    target.tvStudentAnswerTime = finder.castView(view, R.id.tv_studentAnswerTime, "field 'tvStudentAnswerTime'");
    view = finder.findRequiredView(source, R.id.tv_studentTextAnswer, "field 'tvStudentTextAnswer'");
    target.tvStudentTextAnswer = finder.castView(view, R.id.tv_studentTextAnswer, "field 'tvStudentTextAnswer'");
    view = finder.findRequiredView(source, R.id.iv_studentImgAnswer, "field 'ivStudentImgAnswer'");
    target.ivStudentImgAnswer = finder.castView(view, R.id.iv_studentImgAnswer, "field 'ivStudentImgAnswer'");
    // check_analyze both fills a field and receives a click handler, which is why its lookup
    // description mentions the field and the method.
    view = finder.findRequiredView(source, R.id.check_analyze, "field 'checkAnalyze' and method 'checkAnalyze'");
    target.checkAnalyze = finder.castView(view, R.id.check_analyze, "field 'checkAnalyze'");
    // DebouncingOnClickListener drops a click that follows too quickly on the previous one, so a
    // fast double tap does not start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAnalyze(p0);
      }
    });
    // check_goodAnswer is looked up only to attach a listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.check_goodAnswer, "method 'checkGoodAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkGoodAnswer(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mathView = null;
    target.tvAnswerTime = null;
    target.tvTextAnswer = null;
    target.ivImgAnswer = null;
    target.ivJudge = null;
    target.wbAnalyze = null;
    target.llImgAnswer = null;
    target.llStudentImgAnswer = null;
    target.tvStudentAnswerTime = null;
    target.tvStudentTextAnswer = null;
    target.ivStudentImgAnswer = null;
    target.checkAnalyze = null;
  }
}
