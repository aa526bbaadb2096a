/*
 * Assigns the activity's title view after its layout is set, fails with the field name if the id
 * is absent, and nulls that field on unbind.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the single title view of PadCurriculumLearnActivity, using the com.veldero R id.
 */
public class PadCurriculumLearnActivity$$ViewBinder<T extends PadCurriculumLearnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override public void unbind(T target) {
    target.tv_action_title = null;
  }
}
