/*
 * Connects the marking screen's sixteen views to the matching fields of a TopicFragment and clears
 * them again. bind looks up each view by resource id in the source and casts it to the field's
 * type. unbind sets every one of those fields back to null. Between the two calls the fragment can
 * use its view fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

import io.github.kexanie.library.MathView;

/**
 * Because the binder sits in the same package as TopicFragment, it can assign the package-private
 * fields directly. The bound T lets it be reused for subclasses.
 */
public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is required. If an id is missing from the inflated layout, ButterKnife throws, and
   * the quoted field description goes into its error message. A mismatched view type fails at the
   * cast in the same way.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_right_answer, "field 'webAnswer'");
    target.webAnswer = finder.castView(view, R.id.web_right_answer, "field 'webAnswer'");
    view = finder.findRequiredView(source, R.id.img_student_answer, "field 'imgStudentAnswer'");
    target.imgStudentAnswer = finder.castView(view, R.id.img_student_answer, "field 'imgStudentAnswer'");
    view = finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    target.tvStudentAnswer = finder.castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.img_half_right, "field 'imgHalfRight'");
    target.imgHalfRight = finder.castView(view, R.id.img_half_right, "field 'imgHalfRight'");
    view = finder.findRequiredView(source, R.id.img_wrong, "field 'imgWrong'");
    target.imgWrong = finder.castView(view, R.id.img_wrong, "field 'imgWrong'");
    view = finder.findRequiredView(source, R.id.tv_postil, "field 'tvPostil'");
    target.tvPostil = finder.castView(view, R.id.tv_postil, "field 'tvPostil'");
    view = finder.findRequiredView(source, R.id.ll_judge, "field 'llJudge'");
    target.llJudge = finder.castView(view, R.id.ll_judge, "field 'llJudge'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
    view = finder.findRequiredView(source, R.id.tv_qst_score, "field 'tvQstScore'");
    target.tvQstScore = finder.castView(view, R.id.tv_qst_score, "field 'tvQstScore'");
    view = finder.findRequiredView(source, R.id.et_studentScore, "field 'etStudentScore'");
    target.etStudentScore = finder.castView(view, R.id.et_studentScore, "field 'etStudentScore'");
    view = finder.findRequiredView(source, R.id.ll_switch1, "field 'llSwitch1'");
    target.llSwitch1 = finder.castView(view, R.id.ll_switch1, "field 'llSwitch1'");
    view = finder.findRequiredView(source, R.id.ll_switch2, "field 'llSwitch2'");
    target.llSwitch2 = finder.castView(view, R.id.ll_switch2, "field 'llSwitch2'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.switch2, "field 'switch2'");
    target.switch2 = finder.castView(view, R.id.switch2, "field 'switch2'");
  }

  /**
   * Nulls exactly the sixteen fields that bind set. After this, any code in the fragment that
   * touches a view field gets a NullPointerException instead of holding on to a destroyed view.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.webAnswer = null;
    target.imgStudentAnswer = null;
    target.tvStudentAnswer = null;
    target.imgRight = null;
    target.imgHalfRight = null;
    target.imgWrong = null;
    target.tvPostil = null;
    target.llJudge = null;
    target.llScore = null;
    target.tvQstScore = null;
    target.etStudentScore = null;
    target.llSwitch1 = null;
    target.llSwitch2 = null;
    target.switch1 = null;
    target.switch2 = null;
  }
}
