/*
 * Connects each of PieChartAnalyzeFragment's eleven view fields to the view with the matching id
 * in the inflated layout, and clears those same fields again. The fragment's ButterKnife.bind call
 * in onCreateView leads to bind, and its ButterKnife.unbind call in onDestroyView leads to unbind.
 * The fields therefore hold views only between those two calls.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * T is bounded by the fragment type so the binder can assign the fragment's package-private fields
 * directly.
 */
public class PieChartAnalyzeFragment$$ViewBinder<T extends PieChartAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of lines looks up a view by id under source, the inflated root given to
        // ButterKnife.bind, and then casts it to the field's declared type. The quoted text only
        // names the field in the error raised when the id is absent or the view has the wrong
        // type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_avgRightRate_st, "field 'tvAvgRightRateSt'");
        target.tvAvgRightRateSt = finder.castView(view, R.id.tv_avgRightRate_st, "field 'tvAvgRightRateSt'");
        view = finder.findRequiredView(source, R.id.tv_compeleteCount_st, "field 'tvCompeleteCountSt'");
        target.tvCompeleteCountSt = finder.castView(view, R.id.tv_compeleteCount_st, "field 'tvCompeleteCountSt'");
        view = finder.findRequiredView(source, R.id.tv_unCompeleteCount_st, "field 'tvUnCompeleteCountSt'");
        target.tvUnCompeleteCountSt = finder.castView(view, R.id.tv_unCompeleteCount_st, "field 'tvUnCompeleteCountSt'");
        view = finder.findRequiredView(source, R.id.tv_submitRate_st, "field 'tvSubmitRateSt'");
        target.tvSubmitRateSt = finder.castView(view, R.id.tv_submitRate_st, "field 'tvSubmitRateSt'");
        // The two LinearLayouts are bound like the text views, even though the fragment only ever
        // hides them.
        view = finder.findRequiredView(source, R.id.ll_zf, "field 'll_zf'");
        target.ll_zf = finder.castView(view, R.id.ll_zf, "field 'll_zf'");
        view = finder.findRequiredView(source, R.id.ll_pjz, "field 'll_pjz'");
        target.ll_pjz = finder.castView(view, R.id.ll_pjz, "field 'll_pjz'");
        view = finder.findRequiredView(source, R.id.tv_excellence, "field 'tvExcellence'");
        target.tvExcellence = finder.castView(view, R.id.tv_excellence, "field 'tvExcellence'");
        view = finder.findRequiredView(source, R.id.tv_fine, "field 'tvFine'");
        target.tvFine = finder.castView(view, R.id.tv_fine, "field 'tvFine'");
        view = finder.findRequiredView(source, R.id.tv_qualified, "field 'tvQualified'");
        target.tvQualified = finder.castView(view, R.id.tv_qualified, "field 'tvQualified'");
        view = finder.findRequiredView(source, R.id.tv_disqualification, "field 'tvDisqualification'");
        target.tvDisqualification = finder.castView(view, R.id.tv_disqualification, "field 'tvDisqualification'");
        // Every lookup here is required, so the layout must contain all eleven ids, the chart
        // included, or binding fails.
        view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
        target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the fragment's references to the destroyed view tree,
        // so any later use of these fields meets null.
        target.tvAvgRightRateSt = null;
        target.tvCompeleteCountSt = null;
        target.tvUnCompeleteCountSt = null;
        target.tvSubmitRateSt = null;
        target.ll_zf = null;
        target.ll_pjz = null;
        target.tvExcellence = null;
        target.tvFine = null;
        target.tvQualified = null;
        target.tvDisqualification = null;
        target.pieChart = null;
    }
}
