/*
 * Copies each of the item fragment's annotated views out of its inflated layout into the matching
 * package-visible field, and later clears them. bind walks the ids one by one, looking each up in
 * the source root and casting it to the field's widget type. unbind clears the same nineteen
 * fields, so the fragment keeps no references into a torn-down layout.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.ProgressView;

import io.github.kexanie.library.MathView;

public class PadTopicAnalyzeFragment$AnalyzeItemFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadTopicAnalyzeFragment.AnalyzeItemFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two MathView fields receive the question and answer HTML in the fragment's setupView,
    // which runs right after binding, so both must resolve first.
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = (MathView) finder.castView(view, R.id.web_content, "field 'webContent'");
    view = finder.findRequiredView(source, R.id.wb_analyze, "field 'webAnalyze'");
    target.webAnalyze = (MathView) finder.castView(view, R.id.wb_analyze, "field 'webAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge'");
    target.tvKnowledge = (TextView) finder.castView(view, R.id.tv_knowledge, "field 'tvKnowledge'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = (TextView) finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = (ProgressView) finder.castView(view, R.id.progress_view, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.tv_right_ratio, "field 'tvRightRatio'");
    target.tvRightRatio = (TextView) finder.castView(view, R.id.tv_right_ratio, "field 'tvRightRatio'");
    // These tv_ ids are bound as RelativeLayout rows, the type the fragment attaches its click
    // listeners to; castView rejects any other element type with the quoted description.
    view = finder.findRequiredView(source, R.id.tv_checkout_video, "field 'tvCheckoutVideo'");
    target.tvCheckoutVideo = (RelativeLayout) finder.castView(view, R.id.tv_checkout_video, "field 'tvCheckoutVideo'");
    view = finder.findRequiredView(source, R.id.tv_checkout_analyze, "field 'tvCheckoutAnalyze'");
    target.tvCheckoutAnalyze = (RelativeLayout) finder.castView(view, R.id.tv_checkout_analyze, "field 'tvCheckoutAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_checkout_student, "field 'tvCheckoutStudent'");
    target.tvCheckoutStudent = (RelativeLayout) finder.castView(view, R.id.tv_checkout_student, "field 'tvCheckoutStudent'");
    view = finder.findRequiredView(source, R.id.tv_wrong_students, "field 'tvWrongStudents'");
    target.tvWrongStudents = (TextView) finder.castView(view, R.id.tv_wrong_students, "field 'tvWrongStudents'");
    view = finder.findRequiredView(source, R.id.tv_excellent_answer, "field 'tvExcellentAnswer'");
    target.tvExcellentAnswer = (RelativeLayout) finder.castView(view, R.id.tv_excellent_answer, "field 'tvExcellentAnswer'");
    view = finder.findRequiredView(source, R.id.tv_recording_analysis, "field 'tvRecordingAnalysis'");
    target.tvRecordingAnalysis = (RelativeLayout) finder.castView(view, R.id.tv_recording_analysis, "field 'tvRecordingAnalysis'");
    view = finder.findRequiredView(source, R.id.rl_analyze, "field 'analyzeLayout'");
    target.analyzeLayout = (RelativeLayout) finder.castView(view, R.id.rl_analyze, "field 'analyzeLayout'");
    // The id ll_detail maps to the field wrongStudentsLayout, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'wrongStudentsLayout'");
    target.wrongStudentsLayout = (LinearLayout) finder.castView(view, R.id.ll_detail, "field 'wrongStudentsLayout'");
    view = finder.findRequiredView(source, R.id.ll_sj, "field 'llSj'");
    target.llSj = (LinearLayout) finder.castView(view, R.id.ll_sj, "field 'llSj'");
    view = finder.findRequiredView(source, R.id.ll_st, "field 'llSt'");
    target.llSt = (LinearLayout) finder.castView(view, R.id.ll_st, "field 'llSt'");
    view = finder.findRequiredView(source, R.id.tv_avg_score, "field 'tvAvgScore'");
    target.tvAvgScore = (TextView) finder.castView(view, R.id.tv_avg_score, "field 'tvAvgScore'");
    view = finder.findRequiredView(source, R.id.tv_classRightRate, "field 'tvClassRightRate'");
    target.tvClassRightRate = (TextView) finder.castView(view, R.id.tv_classRightRate, "field 'tvClassRightRate'");
    // imgNext is made visible or invisible by the fragment immediately after binding, depending on
    // whether its page is the last one.
    view = finder.findRequiredView(source, R.id.img_next, "field 'imgNext'");
    target.imgNext = (ImageView) finder.castView(view, R.id.img_next, "field 'imgNext'");
  }

  @Override
  public void unbind(T target) {
    target.webContent = null;
    target.webAnalyze = null;
    target.tvKnowledge = null;
    target.tvDifficulty = null;
    target.progressView = null;
    target.tvRightRatio = null;
    target.tvCheckoutVideo = null;
    target.tvCheckoutAnalyze = null;
    target.tvCheckoutStudent = null;
    target.tvWrongStudents = null;
    target.tvExcellentAnswer = null;
    target.tvRecordingAnalysis = null;
    target.analyzeLayout = null;
    target.wrongStudentsLayout = null;
    target.llSj = null;
    target.llSt = null;
    target.tvAvgScore = null;
    target.tvClassRightRate = null;
    target.imgNext = null;
  }
}
