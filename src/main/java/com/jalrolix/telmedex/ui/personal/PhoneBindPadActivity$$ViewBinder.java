/*
 * Looks up each of the activity's nine bound views in the given source and assigns it to the
 * matching field, then clears those fields again on unbind. Each lookup pairs findRequiredView,
 * which fails with the quoted field description when the id is absent, with castView, which
 * converts the view to the field's declared type.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PhoneBindPadActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.PhoneBindPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, and findRequiredView throws on a missing id, so a failure stops
    // binding at that point and leaves the later fields unassigned.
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
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_phone = finder.castView(view, R.id.rl_phone, "field 'rl_phone'");
    // The action title id comes from the com.veldero R class rather than this module's R, so the
    // inflated layout has to contain that module's title view or binding fails here.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Only the field references are cleared, since bind attaches no listeners; the activity wires
   * its own clicks in onCreate.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
    target.tvPhone = null;
    target.btnChangephone = null;
    target.llPhone = null;
    target.rl_phone = null;
    target.tv_action_title = null;
  }
}
