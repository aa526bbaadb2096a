/*
 * Finds the required ivPhoto view inside an item view and stores it, cast, in ViewHolderPhoto's
 * field; unbind sets it back to null.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class FeedBackPhotoAdapter$ViewHolderPhoto$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.FeedBackPhotoAdapter.ViewHolderPhoto> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
  }
}
