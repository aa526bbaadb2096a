/*
 * Binds toolbar, viewPager, btnBack and picPosition of a PhotoViewIpadActivity from a layout
 * source and nulls all of them in unbind. The toolbar id comes from com.veldero.R and the others
 * come from the teacher R, matching the activity's @Bind annotations. findRequiredView makes every
 * view mandatory, and castView casts each one to its field type, so view_pager must be a
 * PhotoViewPager.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class PhotoViewIpadActivity$$ViewBinder<T extends PhotoViewIpadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.pic_position, "field 'picPosition'");
    target.picPosition = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.pic_position, "field 'picPosition'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.btnBack = null;
    target.picPosition = null;
  }
}
