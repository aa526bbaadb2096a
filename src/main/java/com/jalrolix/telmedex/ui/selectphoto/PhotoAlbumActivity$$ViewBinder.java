/*
 * Wires the three view fields of a PhotoAlbumActivity to views found in a layout source and clears
 * them again. bind must run before the activity reads toolbar, rvContent or srlRefreshLayout, and
 * unbind sets each of them back to null.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class PhotoAlbumActivity$$ViewBinder<T extends PhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R, while the other ids are fully qualified to the
    // teacher R, as the annotations declare.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Every lookup uses findRequiredView, so a layout without rv_content stops binding with an
    // error naming 'rvContent' instead of leaving the field null.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvContent = null;
    target.srlRefreshLayout = null;
  }
}
