/*
 * Looks up four views by id and stores them in the step-two publish activity's fields, then clears
 * the same four fields in unbind. bind must run after the activity's content view is set, or the
 * required lookups find nothing.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds this activity's views by resource id. The header views resolve through com.veldero.R and
 * the step buttons through com.jalrolix.telmedex.teacher.R, so each id must exist in the layout the
 * activity inflates.
 */
public class MFlippedPublishStep2Activity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
    View view;
    // Each field follows a lookup-then-cast pattern. findRequiredView fails with the quoted field
    // label when the id is absent, and castView fails when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
    target.iv_left_return = (ImageView) finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_pre, "field 'rl_pre'");
    // rl_pre and rl_next are cast to TextView, so those ids must point at TextViews or subclasses
    // in the layout.
    target.rl_pre = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_pre, "field 'rl_pre'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_next, "field 'rl_next'");
    target.rl_next = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_next, "field 'rl_next'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling mirrors bind one for one, so after unbind the activity holds none of these views.
    target.tv_action_title = null;
    target.iv_left_return = null;
    target.rl_pre = null;
    target.rl_next = null;
  }
}
