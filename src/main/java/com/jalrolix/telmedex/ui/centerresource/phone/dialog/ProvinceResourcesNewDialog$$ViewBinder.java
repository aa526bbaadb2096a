/*
 * Binds the dialog's three RecyclerViews and its reset and finish buttons from the layout into the
 * target's fields, and sends both button clicks to the target's myOnClick. unbind nulls the same
 * five fields, so bind must run again before they are used.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class ProvinceResourcesNewDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.phone.dialog.ProvinceResourcesNewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent, so a layout without any of these views
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myOnClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // The debouncing listener drops repeat clicks fired in quick succession, so one tap triggers
    // myOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myOnClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared. The click listeners stay on the views.
    target.phaseRecyclerView = null;
    target.subjectRecyclerView = null;
    target.gradeRecyclerView = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
