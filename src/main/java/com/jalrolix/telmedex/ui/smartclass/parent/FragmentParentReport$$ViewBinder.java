/*
 * Binds four views from FragmentParentReport's inflated layout to its fields and later nulls them.
 * bind finds each id with findRequiredView, which requires the view to be present, and casts it to
 * the field type. unbind clears the same four fields.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class FragmentParentReport$$ViewBinder<T extends FragmentParentReport> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only appears in the error raised when the view is absent or of the wrong
    // type.
    view = (View) finder.findRequiredView(source, R.id.relative_layout, "field 'relativeContainer'");
    target.relativeContainer = (RelativeLayout) finder.castView(view, R.id.relative_layout, "field 'relativeContainer'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_title, "field 'tvReportTitle'");
    target.tvReportTitle = (TextView) finder.castView(view, R.id.tv_report_title, "field 'tvReportTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_situation, "field 'tvAnswerSituation'");
    target.tvAnswerSituation = (TextView) finder.castView(view, R.id.tv_answer_situation, "field 'tvAnswerSituation'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind field for field, or a view stays referenced after unbinding.
    target.relativeContainer = null;
    target.tvReportTitle = null;
    target.tvAnswerSituation = null;
    target.recyclerView = null;
  }
}
