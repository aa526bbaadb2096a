/*
 * Connects the fragment's four view fields to views in its inflated layout. bind looks up each id,
 * fails with the quoted field name if the view is absent, and casts it to the field's type. unbind
 * clears the same four fields.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadResourceCenterCheckSelectItemFragment$$ViewBinder<T extends PadResourceCenterCheckSelectItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a missing id in the layout an immediate error naming the field,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.txt_visible, "field 'txtVisible'");
    target.txtVisible = finder.castView(view, R.id.txt_visible, "field 'txtVisible'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
  }

  @Override
  public void unbind(T target) {
    // This runs through ButterKnife.unbind in the fragment's onDestroyView. Nulling the fields
    // stops the fragment from holding the destroyed view tree.
    target.recyclerView = null;
    target.txtVisible = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
