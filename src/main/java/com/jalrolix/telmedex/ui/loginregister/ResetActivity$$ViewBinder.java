/*
 * Connects the views of the reset-password layout to the fields of ResetActivity and clears them
 * on unbind.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Here the imported R is com.veldero.R, which is used for title and toolbar. The password fields,
 * button and root layout use ids fully qualified from com.jalrolix.telmedex.teacher.R, so each id
 * must stay with the R class it is taken from.
 */
public class ResetActivity$$ViewBinder<T extends ResetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a view of the wrong type fails the bind with the
   * quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_resetpassword, "field 'etResetpassword'");
    target.etResetpassword = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_resetpassword, "field 'etResetpassword'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_reset, "field 'activityReset'");
    target.activityReset = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_reset, "field 'activityReset'");
  }

  /**
   * Releases every reference set in bind.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.etPassword = null;
    target.etResetpassword = null;
    target.btnNext = null;
    target.activityReset = null;
  }
}
