/*
 * Fills the three view fields of AnswerCardClassActivity by looking up each id and casting the
 * result, and unbind sets the same three fields back to null.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the toolbar from com.veldero.R and the count and grid from the teacher app's R.
 */
public class AnswerCardClassActivity$$ViewBinder<T extends AnswerCardClassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses the same id and "field '...'" label in both the lookup and the cast, so an
   * error names the field involved.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
    target.tvSum = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Must clear the same fields that bind assigns.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvSum = null;
    target.recyclerView = null;
  }
}
