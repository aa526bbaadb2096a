/*
 * Wires EditContentActivity's four annotated fields to views in the source passed to bind: each id
 * is looked up with findRequiredView and cast to the field's type with castView, the description
 * string naming the field in any failure message. bind must run after the layout is set, since
 * every lookup requires the view to exist.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Mixes two R classes: the title id comes from com.veldero.R, the rest from the teacher app's R,
 * matching the field annotations.
 */
public class EditContentActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.EditContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.edit_content, "field 'edit_content'");
    target.edit_content = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.edit_content, "field 'edit_content'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_submit, "field 'tv_submit'");
  }

  /**
   * Clears the same four fields bind assigned, so the activity no longer holds those views until
   * bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.edit_content = null;
    target.tv_cancel = null;
    target.tv_submit = null;
  }
}
