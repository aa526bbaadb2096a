/*
 * Fills FeedBackPadActivity's six @Bind fields by looking up each id in the source and casting the
 * view to the field's type; unbind sets them back to null. Each lookup is required, so a missing
 * view or a wrong type makes bind fail with that field's name in the message. Unlike the other
 * screen, there is a title TextView here and no toolbar.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class FeedBackPadActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.FeedBackPadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached from ButterKnife.bind(this) in onCreate. It must finish before onCreate sets the title
   * text on tv_action_title.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'");
    target.etInputText = finder.castView(view, R.id.et_input_text, "field 'etInputText'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'etTelephone'");
    target.etTelephone = finder.castView(view, R.id.et_telephone, "field 'etTelephone'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    // The title view's id is from com.veldero.R, unlike the others, which come from the imported
    // app R.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Clears the same six fields bind sets; keep both lists in step when fields change.
   */
  @Override public void unbind(T target) {
    target.etInputText = null;
    target.llContent = null;
    target.etTelephone = null;
    target.btnSubmit = null;
    target.rcPhoto = null;
    target.tv_action_title = null;
  }
}
