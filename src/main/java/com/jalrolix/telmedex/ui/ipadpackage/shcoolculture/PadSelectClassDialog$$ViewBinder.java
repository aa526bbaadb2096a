/*
 * Wires the four view fields of a `PadSelectClassDialog` from an inflated layout. `bind` performs
 * a required lookup and cast for each id, and `unbind` sets those four fields back to null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadSelectClassDialog$$ViewBinder<T extends PadSelectClassDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. A layout lacking any of these ids fails during binding instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = (TextView) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (TextView) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.shaixuan_img, "field 'shaixuan_img'");
    target.shaixuan_img = (ImageView) finder.castView(view, R.id.shaixuan_img, "field 'shaixuan_img'");
  }

  /**
   * Clears exactly the fields `bind` assigned, so no view references outlive the fragment's view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.shaixuan_img = null;
  }
}
