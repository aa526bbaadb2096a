/*
 * Binds each view field of the analysis activity from its layout and wires the count row's click
 * handler. bind looks up every required view by id, casts it to the field's declared type and
 * assigns it onto the target, so it must run after the layout is set. unbind clears the same
 * thirteen fields. The description strings only feed the error message the finder raises when an
 * id is missing or has the wrong type.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.view.View;

import com.veldero.R;

/**
 * The type is bounded to the activity or a subclass, so the field writes and the
 * switchToAnswerCard call compile against the target's package-private members.
 */
public class PadSchoolClassAnalyzeActivity$$ViewBinder<T extends PadSchoolClassAnalyzeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, so
        // binding stops at the first id the layout lacks. The toolbar id comes from a different R
        // class than the other ids, matching the activity's @Bind annotation.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.chart, "field 'chart'");
        target.chart = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.chart, "field 'chart'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_question, "field 'llQuestion'");
        target.llQuestion = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_question, "field 'llQuestion'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_knowledge, "field 'llKnowledge'");
        target.llKnowledge = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_knowledge, "field 'llKnowledge'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_student, "field 'llStudent'");
        target.llStudent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_student, "field 'llStudent'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
        // This one lookup serves both the field and the click binding, which is why the
        // description names both the field and the method.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llCount' and method 'switchToAnswerCard'");
        target.llCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llCount'");
        // The listener is attached to the found view itself, so a click on the count row reaches
        // switchToAnswerCard with that view as its argument. ButterKnife's debouncing base class
        // drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.switchToAnswerCard(p0);
                    }
                });
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_index, "field 'tvIndex'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
        target.tvSum = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_pie_chart, "field 'llPieChart'");
        target.llPieChart = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_pie_chart, "field 'llPieChart'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_chart_label1, "field 'tvChartLabel1'");
        target.tvChartLabel1 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_chart_label1, "field 'tvChartLabel1'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_chart_label2, "field 'tvChartLabel2'");
        target.tvChartLabel2 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_chart_label2, "field 'tvChartLabel2'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_chart_label3, "field 'tvChartLabel3'");
        target.tvChartLabel3 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_chart_label3, "field 'tvChartLabel3'");
    }

    /**
     * Only the fields are cleared here; the click listener set in bind stays on the view.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.chart = null;
        target.llQuestion = null;
        target.llKnowledge = null;
        target.llStudent = null;
        target.tvTitle = null;
        target.llCount = null;
        target.tvIndex = null;
        target.tvSum = null;
        target.llPieChart = null;
        target.tvChartLabel1 = null;
        target.tvChartLabel2 = null;
        target.tvChartLabel3 = null;
    }
}
