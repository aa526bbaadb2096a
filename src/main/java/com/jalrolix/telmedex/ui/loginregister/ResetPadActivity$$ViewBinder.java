/*
 * Connects the views of ResetPadActivity's layout to its fields and clears them on unbind.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ResetPadActivity$$ViewBinder<T extends ResetPadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id or a wrong view type fails the bind with the quoted
   * field description. All ids come from the teacher R except tv_action_title, which comes from
   * com.veldero.R.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_resetpassword, "field 'etResetpassword'");
    target.etResetpassword = finder.castView(view, R.id.et_resetpassword, "field 'etResetpassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.activity_reset, "field 'activityReset'");
    target.activityReset = finder.castView(view, R.id.activity_reset, "field 'activityReset'");
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Drops all five references bound above, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.etPassword = null;
    target.etResetpassword = null;
    target.btnNext = null;
    target.activityReset = null;
    target.tv_action_title = null;
  }
}
