/*
 * Connects AuthenticationActivity's toolbar, status label, two input fields and two card image
 * views to its layout, and clears them on unbind. The toolbar id comes from com.veldero.R,
 * imported here as R. The other five ids are written with the teacher app's R to match the
 * activity's annotations. Every lookup is required, so a missing id or a view of the wrong class
 * makes bind fail with the field's name in the message.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class AuthenticationActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_audit_status_desc, "field 'tvAuditStatusDesc'");
    target.tvAuditStatusDesc = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_audit_status_desc, "field 'tvAuditStatusDesc'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_trueName, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_trueName, "field 'etTrueName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_reverse_pic, "field 'ivReversePic'");
    target.ivReversePic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_reverse_pic, "field 'ivReversePic'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_front_pic, "field 'ivFrontPic'");
    target.ivFrontPic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_front_pic, "field 'ivFrontPic'");
  }

  /**
   * The activity calls ButterKnife.unbind in onDestroy, which reaches this method, so all six
   * fields are null after the screen is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvAuditStatusDesc = null;
    target.etTrueName = null;
    target.etCard = null;
    target.ivReversePic = null;
    target.ivFrontPic = null;
  }
}
