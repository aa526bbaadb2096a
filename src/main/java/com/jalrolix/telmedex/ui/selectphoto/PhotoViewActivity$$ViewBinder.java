/*
 * Assigns the four view fields of a PhotoViewActivity from a layout source and resets all four to
 * null in unbind. Every id is looked up with findRequiredView, so a layout that lacks any of them
 * fails during bind, and the error names the field.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the toolbar, pager, back button and counter. The toolbar id uses com.veldero.R and the rest
 * use the teacher R.
 */
public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // castView casts to PhotoViewPager, the field's declared type, so view_pager in the layout
    // must be that class or a subclass of it.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.pic_position, "field 'picPosition'");
    target.picPosition = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.pic_position, "field 'picPosition'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the fields in the same order bind set them; after it, none of the four can be
    // used.
    target.toolbar = null;
    target.viewPager = null;
    target.btnBack = null;
    target.picPosition = null;
  }
}
