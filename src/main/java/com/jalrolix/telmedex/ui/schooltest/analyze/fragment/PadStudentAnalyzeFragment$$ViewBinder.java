/*
 * Binds the student analysis fragment's one list field to the view with the recycler id and nulls
 * it on unbind, failing at bind time if that view is missing or is not a RecyclerView.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadStudentAnalyzeFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadStudentAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
