/*
 * Wires a PracticeFragment's view fields to views found by resource id, and later clears them.
 * bind looks up each id through the Finder as a required view, so a missing id fails the lookup.
 * It then casts the view to the field's declared type, and the quoted field name labels any error.
 * unbind nulls the same eight fields so the fragment drops its references to the old views. bind
 * must run before the fragment uses these fields, and unbind only once the views are discarded.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.mikephil.charting.charts.LineChart;

public class PracticeFragment$$ViewBinder<T extends PracticeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup, and source is the root the Finder searches.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.tv_child_situation, "field 'tvChildSituation'");
    target.tvChildSituation = finder.castView(view, R.id.tv_child_situation, "field 'tvChildSituation'");
    view = finder.findRequiredView(source, R.id.layout_chart, "field 'chartLayout'");
    target.chartLayout = finder.castView(view, R.id.layout_chart, "field 'chartLayout'");
    // The chart field is a LineChart from the charting library, so the cast works only if the
    // layout declares that type at this id.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.img_word, "field 'imgWord'");
    target.imgWord = finder.castView(view, R.id.img_word, "field 'imgWord'");
  }

  /**
   * This clears the same fields in the same order as bind, so any field added there must also be
   * nulled here.
   */
  @Override public void unbind(T target) {
    target.relativeLayout = null;
    target.tvCourseTitle = null;
    target.text = null;
    target.tvChildSituation = null;
    target.chartLayout = null;
    target.chart = null;
    target.recyclerView = null;
    target.imgWord = null;
  }
}
