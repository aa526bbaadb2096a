/*
 * Binds the view holder's single btnNumber field to the btn_number view inside an item view and
 * clears it again on unbind; ViewHolder's constructor reaches this through ButterKnife.bind(this,
 * itemView).
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ElectricSchoolBagAdapter$ViewHolder$$ViewBinder<T extends ElectricSchoolBagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_number, "field 'btnNumber'");
    target.btnNumber = finder.castView(view, R.id.btn_number, "field 'btnNumber'");
  }

  @Override
  public void unbind(T target) {
    target.btnNumber = null;
  }
}
