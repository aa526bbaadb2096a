/*
 * Wires the pie-chart analysis fragment's annotated fields to views in its inflated layout, and
 * clears them again. ButterKnife calls bind when the fragment binds itself to its root view and
 * unbind when it unbinds, so the fields are non-null only between those two calls. Each of the
 * twelve fields is looked up by its resource id and cast to the field's declared type, in the same
 * order as the @Bind fields are declared.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.mikephil.charting.charts.PieChart;

public class PadPieChartAnalyzeFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadPieChartAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout. castView does the same when the found view is not the field's type, so a layout
    // change shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_avgRightRate_st, "field 'tvAvgRightRateSt'");
    target.tvAvgRightRateSt = (TextView) finder.castView(view, R.id.tv_avgRightRate_st, "field 'tvAvgRightRateSt'");
    view = finder.findRequiredView(source, R.id.txt_pjf, "field 'tvAvgScoreSj'");
    target.tvAvgScoreSj = (TextView) finder.castView(view, R.id.txt_pjf, "field 'tvAvgScoreSj'");
    view = finder.findRequiredView(source, R.id.ll_zf, "field 'll_zf'");
    target.ll_zf = (LinearLayout) finder.castView(view, R.id.ll_zf, "field 'll_zf'");
    view = finder.findRequiredView(source, R.id.ll_pjz, "field 'll_pjz'");
    target.ll_pjz = (LinearLayout) finder.castView(view, R.id.ll_pjz, "field 'll_pjz'");
    view = finder.findRequiredView(source, R.id.tv_compeleteCount_st, "field 'tvCompeleteCountSt'");
    target.tvCompeleteCountSt = (TextView) finder.castView(view, R.id.tv_compeleteCount_st, "field 'tvCompeleteCountSt'");
    view = finder.findRequiredView(source, R.id.tv_unCompeleteCount_st, "field 'tvUnCompeleteCountSt'");
    target.tvUnCompeleteCountSt = (TextView) finder.castView(view, R.id.tv_unCompeleteCount_st, "field 'tvUnCompeleteCountSt'");
    view = finder.findRequiredView(source, R.id.tv_submitRate_st, "field 'tvSubmitRateSt'");
    target.tvSubmitRateSt = (TextView) finder.castView(view, R.id.tv_submitRate_st, "field 'tvSubmitRateSt'");
    view = finder.findRequiredView(source, R.id.tv_excellence, "field 'tvExcellence'");
    target.tvExcellence = (TextView) finder.castView(view, R.id.tv_excellence, "field 'tvExcellence'");
    view = finder.findRequiredView(source, R.id.tv_fine, "field 'tvFine'");
    target.tvFine = (TextView) finder.castView(view, R.id.tv_fine, "field 'tvFine'");
    view = finder.findRequiredView(source, R.id.tv_qualified, "field 'tvQualified'");
    target.tvQualified = (TextView) finder.castView(view, R.id.tv_qualified, "field 'tvQualified'");
    view = finder.findRequiredView(source, R.id.tv_disqualification, "field 'tvDisqualification'");
    target.tvDisqualification = (TextView) finder.castView(view, R.id.tv_disqualification, "field 'tvDisqualification'");
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
    target.pieChart = (PieChart) finder.castView(view, R.id.pie_chart, "field 'pieChart'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the destroyed view hierarchy,
    // so code that reads these fields after unbind sees null.
    target.tvAvgRightRateSt = null;
    target.tvAvgScoreSj = null;
    target.ll_zf = null;
    target.ll_pjz = null;
    target.tvCompeleteCountSt = null;
    target.tvUnCompeleteCountSt = null;
    target.tvSubmitRateSt = null;
    target.tvExcellence = null;
    target.tvFine = null;
    target.tvQualified = null;
    target.tvDisqualification = null;
    target.pieChart = null;
  }
}
