/*
 * Connects EarnIntegralPadActivity's two scroll views and its title text view. bind finds each
 * required view by id, casts it to the field's type and assigns it, and unbind nulls the same
 * three fields. A missing id makes findRequiredView fail with the quoted field name.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class EarnIntegralPadActivity$$ViewBinder<T extends EarnIntegralPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scl_family, "field 'sclFamily'");
    target.sclFamily = finder.castView(view, R.id.scl_family, "field 'sclFamily'");
    view = finder.findRequiredView(source, R.id.scl_teach, "field 'sclTeach'");
    target.sclTeach = finder.castView(view, R.id.scl_teach, "field 'sclTeach'");
    // The title view comes from com.veldero.R, while the scroll views use the teacher R.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds none of these views.
    target.sclFamily = null;
    target.sclTeach = null;
    target.tv_action_title = null;
  }
}
