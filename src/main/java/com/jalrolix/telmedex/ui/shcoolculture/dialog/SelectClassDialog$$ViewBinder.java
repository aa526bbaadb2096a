/*
 * Connects the dialog's three view fields to views in its inflated layout and later clears them.
 * ButterKnife.bind in the dialog runs bind, and ButterKnife.unbind runs unbind.
 */
package com.jalrolix.telmedex.ui.shcoolculture.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SelectClassDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.shcoolculture.dialog.SelectClassDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type. A missing required view
   * makes ButterKnife fail, with the quoted field name in its message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
