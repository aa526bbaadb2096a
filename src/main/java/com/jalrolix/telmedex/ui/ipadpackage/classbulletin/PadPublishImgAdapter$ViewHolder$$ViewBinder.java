/*
 * Wires the four views of a photo grid row into the holder's fields by resource id, and sets them
 * back to null on unbind. The delete icon's id comes from the com.telmedex.weibo resource class
 * rather than this module's R.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadPublishImgAdapter$ViewHolder$$ViewBinder<T extends PadPublishImgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a row layout that lacks any of these ids fails here instead of
   * leaving a null field. castView converts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ratioIvPhoto'");
    target.ratioIvPhoto = finder.castView(view, R.id.ivPhoto, "field 'ratioIvPhoto'");
    view = finder.findRequiredView(source, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    target.ivPhotoLabel = finder.castView(view, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.iv_delete, "field 'ivDeleteLabel'");
    target.ivDeleteLabel = finder.castView(view, com.telmedex.weibo.R.id.iv_delete, "field 'ivDeleteLabel'");
    view = finder.findRequiredView(source, R.id.fl_ivPhotoLabel, "field 'fl_ivPhotoLabel'");
    target.fl_ivPhotoLabel = finder.castView(view, R.id.fl_ivPhotoLabel, "field 'fl_ivPhotoLabel'");
  }

  @Override public void unbind(T target) {
    target.ratioIvPhoto = null;
    target.ivPhotoLabel = null;
    target.ivDeleteLabel = null;
    target.fl_ivPhotoLabel = null;
  }
}
