/*
 * Binds and clears the title text view of the pad level-selection screen. bind finds the required
 * view by id in the source, casts it and stores it on the target, and unbind sets that field back
 * to null.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class MFlippedPublishSelectLevelPadActivity$$ViewBinder<T extends MFlippedPublishSelectLevelPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override public void unbind(T target) {
    target.tv_action_title = null;
  }
}
