/*
 * Connects PadAnswerCardClassActivity's two view fields, the count label and the grid, to their
 * layout ids in bind, casting each found view to its field type, and clears both fields in unbind.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadAnswerCardClassActivity$$ViewBinder<T extends PadAnswerCardClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Must clear the same fields that bind sets.
    target.tvSum = null;
    target.recyclerView = null;
  }
}
