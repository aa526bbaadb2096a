/*
 * Looks up the views of AuthenticationDetailPadActivity in the bound source and assigns them to
 * its fields; unbind clears the same seven fields. Unlike the phone binder, it binds a header
 * title view instead of a toolbar. The activity calls bind in onCreate and unbind in onDestroy, so
 * the fields hold views only between those calls.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the tablet activity's fields by id. tv_action_title comes from the com.veldero resources
 * and the rest from the teacher app.
 */
public class AuthenticationDetailPadActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.AuthenticationDetailPadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails when the id is not found, using the quoted text to name
   * the field, and castView converts the View to the field's declared type. A pad layout missing
   * any id, including tv_action_title, stops binding there.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_audit_status_desc, "field 'tvAuditStatusDesc'");
    target.tvAuditStatusDesc = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_audit_status_desc, "field 'tvAuditStatusDesc'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_trueName, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_trueName, "field 'tvTrueName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_card, "field 'tvCard'");
    target.tvCard = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_card, "field 'tvCard'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_reverse_pic, "field 'ivReversePic'");
    target.ivReversePic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_reverse_pic, "field 'ivReversePic'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_front_pic, "field 'ivFrontPic'");
    target.ivFrontPic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_front_pic, "field 'ivFrontPic'");
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Releases every view reference set by bind so nothing outlives the activity. Adding a bound
   * field means adding its reset here as well.
   */
  @Override
  public void unbind(T target) {
    target.flRoot = null;
    target.tvAuditStatusDesc = null;
    target.tvTrueName = null;
    target.tvCard = null;
    target.ivReversePic = null;
    target.ivFrontPic = null;
    target.tv_action_title = null;
  }
}
