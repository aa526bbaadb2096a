/*
 * Binds the eleven views of the pie-chart statistics fragment from its inflated layout: ten score
 * and grade text views plus the chart. bind looks up each id as a required view and casts it to
 * the field's type. The quoted field name appears in the error if a lookup or cast fails. unbind
 * nulls the same fields, which releases the fragment's hold on them.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.mikephil.charting.charts.PieChart;

public class PadPieChartAnalyzeSjFragment$$ViewBinder<T extends PadPieChartAnalyzeSjFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Six TextViews hold score and submission figures, four hold grade counts, and the last field
   * receives the PieChart.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_totalScore_sj, "field 'tvTotalScoreSj'");
    target.tvTotalScoreSj = finder.castView(view, R.id.tv_totalScore_sj, "field 'tvTotalScoreSj'");
    view = finder.findRequiredView(source, R.id.tv_avgScore_sj, "field 'tvAvgScoreSj'");
    target.tvAvgScoreSj = finder.castView(view, R.id.tv_avgScore_sj, "field 'tvAvgScoreSj'");
    view = finder.findRequiredView(source, R.id.tv_scoringAvg_sj, "field 'tvScoringAvgSj'");
    target.tvScoringAvgSj = finder.castView(view, R.id.tv_scoringAvg_sj, "field 'tvScoringAvgSj'");
    view = finder.findRequiredView(source, R.id.tv_compeleteCount_sj, "field 'tvCompeleteCountSj'");
    target.tvCompeleteCountSj = finder.castView(view, R.id.tv_compeleteCount_sj, "field 'tvCompeleteCountSj'");
    view = finder.findRequiredView(source, R.id.tv_unCompeleteCount_sj, "field 'tvUnCompeleteCountSj'");
    target.tvUnCompeleteCountSj = finder.castView(view, R.id.tv_unCompeleteCount_sj, "field 'tvUnCompeleteCountSj'");
    view = finder.findRequiredView(source, R.id.tv_submitRate_sj, "field 'tvSubmitRateSj'");
    target.tvSubmitRateSj = finder.castView(view, R.id.tv_submitRate_sj, "field 'tvSubmitRateSj'");
    view = finder.findRequiredView(source, R.id.tv_excellence, "field 'tvExcellence'");
    target.tvExcellence = finder.castView(view, R.id.tv_excellence, "field 'tvExcellence'");
    view = finder.findRequiredView(source, R.id.tv_fine, "field 'tvFine'");
    target.tvFine = finder.castView(view, R.id.tv_fine, "field 'tvFine'");
    view = finder.findRequiredView(source, R.id.tv_qualified, "field 'tvQualified'");
    target.tvQualified = finder.castView(view, R.id.tv_qualified, "field 'tvQualified'");
    view = finder.findRequiredView(source, R.id.tv_disqualification, "field 'tvDisqualification'");
    target.tvDisqualification = finder.castView(view, R.id.tv_disqualification, "field 'tvDisqualification'");
    // The cast succeeds only if the view with this id is a PieChart.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
  }

  /**
   * After this, setData must not run again on this target, because every field it writes is null.
   */
  @Override public void unbind(T target) {
    target.tvTotalScoreSj = null;
    target.tvAvgScoreSj = null;
    target.tvScoringAvgSj = null;
    target.tvCompeleteCountSj = null;
    target.tvUnCompeleteCountSj = null;
    target.tvSubmitRateSj = null;
    target.tvExcellence = null;
    target.tvFine = null;
    target.tvQualified = null;
    target.tvDisqualification = null;
    target.pieChart = null;
  }
}
