/*
 * Generated ButterKnife binder that connects PublishStep2ResouceRadioActivity's ten annotated
 * fields to views from its layout. bind() looks up each id in the source with findRequiredView,
 * which fails with the quoted field description if the id is missing. It then uses castView to
 * convert the view to the field's declared type. unbind() clears the same ten fields so the
 * activity stops holding view references. bind() must run after the content view is set, and the
 * fields are only usable between bind() and unbind().
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PublishStep2ResouceRadioActivity$$ViewBinder<T extends PublishStep2ResouceRadioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id comes from the imported com.veldero.R, while every later id is fully qualified
    // against com.jalrolix.telmedex.teacher.R, so both resource sets must define their ids in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_3, "field 'll_3'");
    // The three underline views are declared as plain View, so they are assigned without castView.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_1, "field 'view_1'");
    target.view_1 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_2, "field 'view_2'");
    target.view_2 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_3, "field 'view_3'");
    target.view_3 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_no_contact, "field 'll_no_contact'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_cancel, "field 'rl_cancel'");
    target.rl_cancel = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_cancel, "field 'rl_cancel'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
    target.rl_submit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
  }

  /**
   * Nulls exactly the fields set in bind(); a field added to bind() must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.ll_no_contact = null;
    target.rl_cancel = null;
    target.rl_submit = null;
  }
}
