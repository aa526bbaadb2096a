/*
 * Generated by ButterKnife for AuthenticationPadActivity: bind looks up seven views in the given
 * source and assigns each one to the matching field, and unbind sets all seven back to null. The
 * activity calls ButterKnife.bind after setContentView and ButterKnife.unbind in onDestroy, so
 * these two methods run once each in that order.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * Binds the activity's annotated view fields to the views in its layout. The title and action icon
 * ids come from the com.veldero R class, and the rest come from the teacher R class.
 */
public class AuthenticationPadActivity$$ViewBinder<T extends AuthenticationPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the layout lacks the id, and
    // castView fails if the view is not of the field's type, so a wrong layout fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.tv_audit_status_desc, "field 'tvAuditStatusDesc'");
    target.tvAuditStatusDesc = finder.castView(view, R.id.tv_audit_status_desc, "field 'tvAuditStatusDesc'");
    view = finder.findRequiredView(source, R.id.et_trueName, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, R.id.et_trueName, "field 'etTrueName'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.iv_reverse_pic, "field 'ivReversePic'");
    target.ivReversePic = finder.castView(view, R.id.iv_reverse_pic, "field 'ivReversePic'");
    view = finder.findRequiredView(source, R.id.iv_front_pic, "field 'ivFrontPic'");
    target.ivFrontPic = finder.castView(view, R.id.iv_front_pic, "field 'ivFrontPic'");
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.veldero.R.id.iv_shaixuan, "field 'iv_shaixuan'");
    target.iv_shaixuan = finder.castView(view, com.veldero.R.id.iv_shaixuan, "field 'iv_shaixuan'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references means the activity holds no views after unbinding, so any later use
    // of these fields will see null.
    target.tvAuditStatusDesc = null;
    target.etTrueName = null;
    target.etCard = null;
    target.ivReversePic = null;
    target.ivFrontPic = null;
    target.tv_action_title = null;
    target.iv_shaixuan = null;
  }
}
