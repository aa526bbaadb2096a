/*
 * Assigns the R.id.recyclerView view to the fragment's recyclerView field on bind and clears the
 * field on unbind; the field name passed to findRequiredView labels the error raised when the view
 * is missing.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadExcellentStudentAnswerFragment$$ViewBinder<T extends PadExcellentStudentAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the field lets the fragment drop its reference to the destroyed view.
    target.recyclerView = null;
  }
}
