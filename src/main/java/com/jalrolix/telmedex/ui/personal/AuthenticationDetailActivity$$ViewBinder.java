/*
 * Looks up each view that AuthenticationDetailActivity needs in the bound source and stores it in
 * the target's matching field. unbind clears the same seven fields. The activity's
 * ButterKnife.bind call in onCreate reaches bind, and ButterKnife.unbind in onDestroy reaches
 * unbind, so the fields are only valid between those two calls.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each annotated field of the activity to its view by resource id. The toolbar id comes from
 * the com.veldero resources, the rest from the teacher app.
 */
public class AuthenticationDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.AuthenticationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails when the id is not found in the source, and
   * the quoted text names the field in the error. castView then turns the found View into the
   * field's declared type. A layout lacking any of these ids, or holding a different widget type
   * under one, stops binding at that view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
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
  }

  /**
   * Nulls every field that bind sets so the activity no longer holds its views after teardown. A
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.flRoot = null;
    target.tvAuditStatusDesc = null;
    target.tvTrueName = null;
    target.tvCard = null;
    target.ivReversePic = null;
    target.ivFrontPic = null;
  }
}
