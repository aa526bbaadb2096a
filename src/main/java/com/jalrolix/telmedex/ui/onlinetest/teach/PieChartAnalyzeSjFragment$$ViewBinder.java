/*
 * Connects each of PieChartAnalyzeSjFragment's eleven view fields to the view with the matching id
 * in the inflated layout, and clears those same fields in unbind. The fragment's ButterKnife.bind
 * call in onCreateView leads to bind, and the fields stay usable from then until unbind runs.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * T is bounded by the fragment type so the binder can assign the fragment's package-private fields
 * directly.
 */
public class PieChartAnalyzeSjFragment$$ViewBinder<T extends PieChartAnalyzeSjFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of lines finds a required view by id under source and casts it to the field's
        // declared type. The quoted field name appears only in the error raised when the id is
        // absent or the cast fails.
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
        // The grade-count ids and the chart id are the same ids the other analysis fragment binds,
        // but each is found in this fragment's own layout.
        view = finder.findRequiredView(source, R.id.tv_excellence, "field 'tvExcellence'");
        target.tvExcellence = finder.castView(view, R.id.tv_excellence, "field 'tvExcellence'");
        view = finder.findRequiredView(source, R.id.tv_fine, "field 'tvFine'");
        target.tvFine = finder.castView(view, R.id.tv_fine, "field 'tvFine'");
        view = finder.findRequiredView(source, R.id.tv_qualified, "field 'tvQualified'");
        target.tvQualified = finder.castView(view, R.id.tv_qualified, "field 'tvQualified'");
        view = finder.findRequiredView(source, R.id.tv_disqualification, "field 'tvDisqualification'");
        target.tvDisqualification = finder.castView(view, R.id.tv_disqualification, "field 'tvDisqualification'");
        view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
        target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null drops the fragment's hold on the view tree, so any use of
        // these fields after unbind meets null.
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
