/*
 * Generated ButterKnife binder for ResetNameActivity. bind() finds each of the four required views
 * in the source, and castView converts it to the field's type. unbind() nulls the same four
 * fields, so the activity no longer holds views after unbinding.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds ResetNameActivity's four fields. The title id resolves against com.veldero.R, while the
 * input and the two buttons use com.jalrolix.telmedex.teacher.R.
 */
public class ResetNameActivity$$ViewBinder<T extends ResetNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_cancel, "field 'btn_cancel'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_finish, "field 'btn_finish'");
    target.btn_finish = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_finish, "field 'btn_finish'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind().
    target.tv_action_title = null;
    target.edit_name = null;
    target.btn_cancel = null;
    target.btn_finish = null;
  }
}
