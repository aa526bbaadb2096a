/*
 * Wires the activity's layout views into its fields. bind looks up each id through the ButterKnife
 * finder and stores the result on the target, and unbind sets the same eighteen fields back to
 * null. bind must run after the layout is set, because every lookup is required and a missing id
 * fails with a message naming the field. unbind is the counterpart that drops the view references
 * again.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * The type parameter is bound to the activity, so bind and unbind can write its package-private
 * fields directly; sharing the activity's package gives that access.
 */
public class PublishStep2ResouceActivity$$ViewBinder<T extends PublishStep2ResouceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each result is either cast into its typed
    // field or stored as it is.
    View view;
    // The title id comes from com.veldero.R, matching the activity's @Bind. The other ids are
    // qualified with the teacher module's R.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    // castView checks the found view against the field's declared type, TextView here, and fails
    // with the same field description if it does not match.
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_3, "field 'll_3'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_4, "field 'll_4'");
    target.ll_4 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_4, "field 'll_4'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_5, "field 'll_5'");
    target.ll_5 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_5, "field 'll_5'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_6, "field 'll_6'");
    target.ll_6 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_6, "field 'll_6'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_7, "field 'll_7'");
    target.ll_7 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_7, "field 'll_7'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_1, "field 'view_1'");
    // view_1 to view_7 are declared as plain View, so the found view is assigned without a cast.
    target.view_1 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_2, "field 'view_2'");
    target.view_2 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_3, "field 'view_3'");
    target.view_3 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_4, "field 'view_4'");
    target.view_4 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_5, "field 'view_5'");
    target.view_5 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_6, "field 'view_6'");
    target.view_6 = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_7, "field 'view_7'");
    target.view_7 = view;
    // ll_no_contact is still a required lookup, so both layouts have to contain this id even
    // though the activity does nothing else with it.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_no_contact, "field 'll_no_contact'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_cancel, "field 'rl_cancel'");
    target.rl_cancel = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_cancel, "field 'rl_cancel'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
    target.rl_submit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
  }

  /**
   * After this call every bound field is null, so any later read of a view field in the activity
   * fails.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.view_4 = null;
    target.view_5 = null;
    target.view_6 = null;
    target.view_7 = null;
    target.ll_no_contact = null;
    target.rl_cancel = null;
    target.rl_submit = null;
  }
}
