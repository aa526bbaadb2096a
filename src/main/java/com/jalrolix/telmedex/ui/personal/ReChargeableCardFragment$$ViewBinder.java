/*
 * Binds the fragment's five views from the given source into its fields and routes clicks on the
 * charge button to clickCharge; unbind clears the fields again.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ReChargeableCardFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.ReChargeableCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_nickname, "field 'tvTeacherNickname'");
    target.tvTeacherNickname = finder.castView(view, R.id.tv_teacher_nickname, "field 'tvTeacherNickname'");
    view = finder.findRequiredView(source, R.id.et_charge_number, "field 'etChargeNumber'");
    target.etChargeNumber = finder.castView(view, R.id.et_charge_number, "field 'etChargeNumber'");
    view = finder.findRequiredView(source, R.id.et_teacher_secret, "field 'etTeacherSecret'");
    target.etTeacherSecret = finder.castView(view, R.id.et_teacher_secret, "field 'etTeacherSecret'");
    // The description names both the field and the method, so the error for a missing btn_charge
    // reports both bindings.
    view = finder.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'clickCharge'");
    target.btnCharge = finder.castView(view, R.id.btn_charge, "field 'btnCharge'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks and passes the
    // clicked view through to clickCharge, which uses that view to toggle its own clickability.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickCharge(p0);
      }
    });
  }

  /**
   * The button's click listener stays in place; only the field references are set to null.
   */
  @Override public void unbind(T target) {
    target.tvTeacherName = null;
    target.tvTeacherNickname = null;
    target.etChargeNumber = null;
    target.etTeacherSecret = null;
    target.btnCharge = null;
  }
}
