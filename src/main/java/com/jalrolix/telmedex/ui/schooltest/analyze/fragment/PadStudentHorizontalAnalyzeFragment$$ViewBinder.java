/*
 * Connects PadStudentHorizontalAnalyzeFragment's view fields to the views of its inflated layout
 * for ButterKnife, and clears them again later. bind looks up each of fifteen ids in source, casts
 * each view to its field's type and stores it on target. The check_analyze view also gets a click
 * listener that calls back into the fragment. unbind sets the same fifteen fields back to null, so
 * the fragment keeps no views once its view is gone.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PadStudentHorizontalAnalyzeFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadStudentHorizontalAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. findRequiredView fails with the quoted
   * description when an id is absent, so every id here must exist in the inflated layout or
   * binding stops.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'mathView'");
    target.mathView = finder.castView(view, R.id.web_content, "field 'mathView'");
    view = finder.findRequiredView(source, R.id.img_judge, "field 'imgJudge'");
    target.imgJudge = finder.castView(view, R.id.img_judge, "field 'imgJudge'");
    view = finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    target.tvStudentAnswer = finder.castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    view = finder.findRequiredView(source, R.id.img_student_pic, "field 'imgStudentPic'");
    target.imgStudentPic = finder.castView(view, R.id.img_student_pic, "field 'imgStudentPic'");
    view = finder.findRequiredView(source, R.id.wb_analyze, "field 'webAnalyze'");
    target.webAnalyze = finder.castView(view, R.id.wb_analyze, "field 'webAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge'");
    target.tvKnowledge = finder.castView(view, R.id.tv_knowledge, "field 'tvKnowledge'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.tv_class_right_ratio, "field 'tvClassRightRatio'");
    target.tvClassRightRatio = finder.castView(view, R.id.tv_class_right_ratio, "field 'tvClassRightRatio'");
    // The description names both a field and a method because this one view backs the checkAnalyze
    // field and the checkAnalyze click handler.
    view = finder.findRequiredView(source, R.id.check_analyze, "field 'checkAnalyze' and method 'checkAnalyze'");
    target.checkAnalyze = finder.castView(view, R.id.check_analyze, "field 'checkAnalyze'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap opens the
    // analysis screen once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // target is final so the anonymous listener can capture it, and the click goes straight
          // to the fragment's public method.
          target.checkAnalyze(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_student_score, "field 'llStudentScore'");
    target.llStudentScore = finder.castView(view, R.id.ll_student_score, "field 'llStudentScore'");
    view = finder.findRequiredView(source, R.id.ll_avg_score_rate, "field 'llAvgScoreRate'");
    target.llAvgScoreRate = finder.castView(view, R.id.ll_avg_score_rate, "field 'llAvgScoreRate'");
    view = finder.findRequiredView(source, R.id.ll_class_right_ratio, "field 'llClassRightRatio'");
    target.llClassRightRatio = finder.castView(view, R.id.ll_class_right_ratio, "field 'llClassRightRatio'");
    view = finder.findRequiredView(source, R.id.tv_student_score, "field 'tvStudentScore'");
    target.tvStudentScore = finder.castView(view, R.id.tv_student_score, "field 'tvStudentScore'");
    view = finder.findRequiredView(source, R.id.tv_avg_score_rate, "field 'tvAvgScoreRate'");
    target.tvAvgScoreRate = finder.castView(view, R.id.tv_avg_score_rate, "field 'tvAvgScoreRate'");
    view = finder.findRequiredView(source, R.id.img_next, "field 'imgNext'");
    target.imgNext = finder.castView(view, R.id.img_next, "field 'imgNext'");
  }

  /**
   * The order matches bind. Any field added to bind needs a matching null here, or the fragment
   * keeps a stale view reference after its view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.mathView = null;
    target.imgJudge = null;
    target.tvStudentAnswer = null;
    target.imgStudentPic = null;
    target.webAnalyze = null;
    target.tvKnowledge = null;
    target.tvDifficulty = null;
    target.tvClassRightRatio = null;
    target.checkAnalyze = null;
    target.llStudentScore = null;
    target.llAvgScoreRate = null;
    target.llClassRightRatio = null;
    target.tvStudentScore = null;
    target.tvAvgScoreRate = null;
    target.imgNext = null;
  }
}
