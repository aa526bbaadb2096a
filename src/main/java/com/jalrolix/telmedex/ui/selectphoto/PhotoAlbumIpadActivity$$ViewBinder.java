/*
 * Fills tv_action_title, rvContent and srlRefreshLayout on a PhotoAlbumIpadActivity from a layout
 * source, and unbind nulls them again. Each lookup goes through findRequiredView, so a missing id
 * stops binding with the quoted field name in the error. castView then casts the found view to the
 * field's declared type, so each view in the layout must match that type.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the title TextView and list views. The title id resolves from com.veldero.R, and the list
 * ids resolve from the teacher R.
 */
public class PhotoAlbumIpadActivity$$ViewBinder<T extends PhotoAlbumIpadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once this runs, the three fields are null, so the activity must not use them afterwards.
    target.tv_action_title = null;
    target.rvContent = null;
    target.srlRefreshLayout = null;
  }
}
