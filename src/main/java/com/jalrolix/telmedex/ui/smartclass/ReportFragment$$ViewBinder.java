/*
 * Connects ReportFragment's four view fields to the fragment's inflated view. bind finds each
 * required id, casts the view to the field's type and stores it on the target. unbind resets the
 * same four fields to null.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.mikephil.charting.charts.LineChart;

public class ReportFragment$$ViewBinder<T extends ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTile'");
    // The field name tvCourseTile is used as it stands, in both the error label and the
    // assignment.
    target.tvCourseTile = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTile'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Releases the references set in bind. ReportFragment's onDestroy triggers this through
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.relativeLayout = null;
    target.tvCourseTile = null;
    target.chart = null;
    target.recyclerView = null;
  }
}
