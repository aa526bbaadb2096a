/*
 * Finds the three image views of a photo row in the given source view, casts each to its field's
 * type and stores it on the row holder, and unbind sets all three fields back to null.
 */
package com.jalrolix.telmedex.ui.classmanage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.lorrovia.widget.ratioview.RatioImageView;

public class ClassPhotoAdapter$ViewHolderPhoto$$ViewBinder<T extends ClassPhotoAdapter.ViewHolderPhoto> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    target.ivPhotoLabel = finder.castView(view, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    // The delete button's id comes from a different R class than the other two views, so that id
    // must exist in the layout the row inflates.
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, com.telmedex.weibo.R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.ivPhotoLabel = null;
    target.ivDelete = null;
  }
}
