/*
 * Binds the single title TextView of MFlippedPublishSelectLevelActivity from the source given to
 * bind, failing through findRequiredView if the id is absent; unbind sets the field back to null.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class MFlippedPublishSelectLevelActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishSelectLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
  }
}
