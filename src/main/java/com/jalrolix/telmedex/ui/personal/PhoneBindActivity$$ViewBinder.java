/*
 * Fills the view fields of a PhoneBindActivity and clears them again, through the ButterKnife
 * Finder. For each of nine ids, bind looks up the view in the given source, casts it to the
 * field's type and assigns it to the matching field on the target. The quoted field name passed
 * with each lookup is only the label the finder uses in its error message. unbind sets the same
 * nine fields back to null, so the target must not touch them after that.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so one missing id stops binding with an error instead of
   * leaving a null field. The toolbar id comes from a different R class than the other eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btn_changephone, "field 'btnChangephone'");
    target.btnChangephone = finder.castView(view, R.id.btn_changephone, "field 'btnChangephone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
  }

  /**
   * This does not touch the views themselves. It only drops the target's references to them, so
   * any later use of these fields reads null.
   */
  @Override public void unbind(T target) {
    target.tvCancle = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
    target.tvPhone = null;
    target.btnChangephone = null;
    target.llPhone = null;
  }
}
