/*
 * Binds the views of the PadOnlineAnalyzeActivity layout to that activity's fields and wires two
 * click handlers, then clears the fields again on unbind. bind looks up each view by id with
 * findRequiredView, which throws with the given description if the view is missing, and castView
 * assigns it to the typed field. The ll_count and iv_left_return views also get
 * DebouncingOnClickListener instances that forward to switchToAnswerCard and back. unbind nulls
 * the same seventeen fields that bind sets.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PadOnlineAnalyzeActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadOnlineAnalyzeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView result replaces it before
    // the next cast or listener.
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
    target.llQuestion = finder.castView(view, R.id.ll_question, "field 'llQuestion'");
    view = finder.findRequiredView(source, R.id.ll_knowledge, "field 'llKnowledge'");
    target.llKnowledge = finder.castView(view, R.id.ll_knowledge, "field 'llKnowledge'");
    view = finder.findRequiredView(source, R.id.ll_student, "field 'llStudent'");
    target.llStudent = finder.castView(view, R.id.ll_student, "field 'llStudent'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    // The description names both a field and a method because this view also carries a click
    // binding, and the listener below is attached to this same view object.
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'switchToAnswerCard'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not open
    // the answer card twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through unchanged, so the activity method receives llCount
          // itself.
          target.switchToAnswerCard(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.ll_pie_chart, "field 'llPieChart'");
    target.llPieChart = finder.castView(view, R.id.ll_pie_chart, "field 'llPieChart'");
    view = finder.findRequiredView(source, R.id.tv_chart_label1, "field 'tvChartLabel1'");
    target.tvChartLabel1 = finder.castView(view, R.id.tv_chart_label1, "field 'tvChartLabel1'");
    view = finder.findRequiredView(source, R.id.tv_chart_label2, "field 'tvChartLabel2'");
    target.tvChartLabel2 = finder.castView(view, R.id.tv_chart_label2, "field 'tvChartLabel2'");
    view = finder.findRequiredView(source, R.id.tv_chart_label3, "field 'tvChartLabel3'");
    target.tvChartLabel3 = finder.castView(view, R.id.tv_chart_label3, "field 'tvChartLabel3'");
    // This id comes from the com.veldero R class rather than the app's own R class, so the
    // inflated layout must contain that library's view.
    view = finder.findRequiredView(source, com.veldero.R.id.iv_left_return, "field 'ivLeftReturn' and method 'back'");
    target.ivLeftReturn = finder.castView(view, com.veldero.R.id.iv_left_return, "field 'ivLeftReturn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // back receives the return icon view and finishes the activity.
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_atfx, "field 'txtAtfx'");
    target.txtAtfx = finder.castView(view, R.id.txt_atfx, "field 'txtAtfx'");
    view = finder.findRequiredView(source, R.id.txt_arfx, "field 'txtArfx'");
    target.txtArfx = finder.castView(view, R.id.txt_arfx, "field 'txtArfx'");
    view = finder.findRequiredView(source, R.id.txt_azsdfx, "field 'txtAzsdfx'");
    target.txtAzsdfx = finder.castView(view, R.id.txt_azsdfx, "field 'txtAzsdfx'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.chart = null;
    target.llQuestion = null;
    target.llKnowledge = null;
    target.llStudent = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.llPieChart = null;
    target.tvChartLabel1 = null;
    target.tvChartLabel2 = null;
    target.tvChartLabel3 = null;
    target.ivLeftReturn = null;
    target.txtAtfx = null;
    target.txtArfx = null;
    target.txtAzsdfx = null;
  }
}
