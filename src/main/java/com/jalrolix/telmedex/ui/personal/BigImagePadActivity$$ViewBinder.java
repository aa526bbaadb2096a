/*
 * Generated ButterKnife binder for BigImagePadActivity: bind looks up the image and the header
 * title view and stores them in the activity's fields, and unbind clears both. The lookup throws
 * if either id is missing or the view has a different type.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the image and the header title for BigImagePadActivity. Both ids come from the com.veldero
 * R class.
 */
public class BigImagePadActivity$$ViewBinder<T extends BigImagePadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override
  public void unbind(T target) {
    // Fields are null after this, so they must not be used once the activity has unbound.
    target.image = null;
    target.tv_action_title = null;
  }
}
