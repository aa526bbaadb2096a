/*
 * Connects SelectExpandResourceActivity's title TextView to tv_action_title from com.veldero.R and
 * sets it to null on unbind; a missing view makes bind fail with the quoted field name.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectExpandResourceActivity$$ViewBinder<T extends SelectExpandResourceActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
  }

}
