/*
 * Looks up each view that FeedBackActivity marks with @Bind inside the given source and stores it,
 * cast to the field's type, into the activity's fields. unbind sets the same six fields back to
 * null. Every lookup is required, so if a view is missing or has another type, bind fails and the
 * message quotes the field's name.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class FeedBackActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity's onCreate leads here, and the finder decides how
   * source is searched for each id. Every field must be set before onCreate goes on to
   * setupToolbar and setUpView, since both read these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R, the same one named by the @Bind on the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The remaining ids come from the app's own R, referred to by full name because com.veldero.R
    // is the one imported here.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_input_text, "field 'etInputText'");
    target.etInputText = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_input_text, "field 'etInputText'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_telephone, "field 'etTelephone'");
    target.etTelephone = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_telephone, "field 'etTelephone'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rc_photo, "field 'rcPhoto'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order. A field added to bind needs a
   * matching line here so that no view stays referenced.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etInputText = null;
    target.llContent = null;
    target.etTelephone = null;
    target.btnSubmit = null;
    target.rcPhoto = null;
  }
}
