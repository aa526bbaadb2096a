/*
 * Fills the analysis item fragment's view fields from its inflated layout, one resource id per
 * field, and unbind later sets each of those same fields back to null. The item fragment calls
 * ButterKnife.bind in onCreateView before setupView, so every field here is set by the time
 * setupView reads it.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.ProgressView;

import io.github.kexanie.library.MathView;

public class TopicAnalyzeFragment$AnalyzeItemFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.TopicAnalyzeFragment.AnalyzeItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each found view is cast into its field before the
    // next lookup overwrites the variable.
    View view;
    // findRequiredView throws when the id is absent from the source, with the field named in its
    // message. A layout missing any of these views therefore fails at bind time rather than later
    // in setupView.
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    // The explicit type argument makes MathView the cast target. castView throws if the view under
    // this id is of another class.
    target.webContent = finder.<MathView>castView(view, R.id.web_content, "field 'webContent'");
    view = finder.findRequiredView(source, R.id.wb_analyze, "field 'webAnalyze'");
    target.webAnalyze = finder.<MathView>castView(view, R.id.wb_analyze, "field 'webAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge'");
    target.tvKnowledge = finder.<TextView>castView(view, R.id.tv_knowledge, "field 'tvKnowledge'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = finder.<TextView>castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.<ProgressView>castView(view, R.id.progress_view, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.tv_right_ratio, "field 'tvRightRatio'");
    target.tvRightRatio = finder.<TextView>castView(view, R.id.tv_right_ratio, "field 'tvRightRatio'");
    view = finder.findRequiredView(source, R.id.tv_checkout_video, "field 'tvCheckoutVideo'");
    target.tvCheckoutVideo = finder.<TextView>castView(view, R.id.tv_checkout_video, "field 'tvCheckoutVideo'");
    view = finder.findRequiredView(source, R.id.tv_checkout_analyze, "field 'tvCheckoutAnalyze'");
    target.tvCheckoutAnalyze = finder.<TextView>castView(view, R.id.tv_checkout_analyze, "field 'tvCheckoutAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_checkout_student, "field 'tvCheckoutStudent'");
    target.tvCheckoutStudent = finder.<TextView>castView(view, R.id.tv_checkout_student, "field 'tvCheckoutStudent'");
    view = finder.findRequiredView(source, R.id.tv_wrong_students, "field 'tvWrongStudents'");
    target.tvWrongStudents = finder.<TextView>castView(view, R.id.tv_wrong_students, "field 'tvWrongStudents'");
    view = finder.findRequiredView(source, R.id.tv_excellent_answer, "field 'tvExcellentAnswer'");
    target.tvExcellentAnswer = finder.<TextView>castView(view, R.id.tv_excellent_answer, "field 'tvExcellentAnswer'");
    view = finder.findRequiredView(source, R.id.tv_recording_analysis, "field 'tvRecordingAnalysis'");
    target.tvRecordingAnalysis = finder.<TextView>castView(view, R.id.tv_recording_analysis, "field 'tvRecordingAnalysis'");
    view = finder.findRequiredView(source, R.id.rl_analyze, "field 'analyzeLayout'");
    target.analyzeLayout = finder.<RelativeLayout>castView(view, R.id.rl_analyze, "field 'analyzeLayout'");
    // Here the field name differs from the id: the ll_detail container is stored as
    // wrongStudentsLayout.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'wrongStudentsLayout'");
    target.wrongStudentsLayout = finder.<LinearLayout>castView(view, R.id.ll_detail, "field 'wrongStudentsLayout'");
    // The item fragment shows or hides llSj and llSt according to its job type.
    view = finder.findRequiredView(source, R.id.ll_sj, "field 'llSj'");
    target.llSj = finder.<LinearLayout>castView(view, R.id.ll_sj, "field 'llSj'");
    view = finder.findRequiredView(source, R.id.ll_st, "field 'llSt'");
    target.llSt = finder.<LinearLayout>castView(view, R.id.ll_st, "field 'llSt'");
    // tvAvgScore and tvClassRightRate get their text only when the job type is 2.
    view = finder.findRequiredView(source, R.id.tv_avg_score, "field 'tvAvgScore'");
    target.tvAvgScore = finder.<TextView>castView(view, R.id.tv_avg_score, "field 'tvAvgScore'");
    view = finder.findRequiredView(source, R.id.tv_classRightRate, "field 'tvClassRightRate'");
    target.tvClassRightRate = finder.<TextView>castView(view, R.id.tv_classRightRate, "field 'tvClassRightRate'");
  }

  /**
   * This must null the same fields that bind set. A field bound above but left out here would keep
   * its view reachable after the fragment's view is gone.
   */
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
  }
}
