/*
 * Finds six required views in the source by id, casts each to the type of its field and stores it
 * on the activity; unbind sets the same six fields back to null.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PreviewDetailFamilyActivity$$ViewBinder<T extends PreviewDetailFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast using the same id, and the quoted field name goes into the
   * error message when a view is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Toolbar and title come from com.veldero.R, the rest from the app's own R, so the layout must
    // contain ids from both sets.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_previewFamily, "field 'rvPreviewFamily'");
    target.rvPreviewFamily = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_previewFamily, "field 'rvPreviewFamily'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.srl_preview_detail, "field 'swlpreview'");
    target.swlpreview = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.srl_preview_detail, "field 'swlpreview'");
    // The root coordinator is looked up by id like the others, so the layout's root must carry the
    // activity_preview_detail id.
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_preview_detail, "field 'activityPreviewDetail'");
    target.activityPreviewDetail = (CoordinatorLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_preview_detail, "field 'activityPreviewDetail'");
  }

  /**
   * Clears every field that bind sets, so the activity holds no views after unbinding; a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvPreviewFamily = null;
    target.title = null;
    target.tvSelectMenu = null;
    target.swlpreview = null;
    target.activityPreviewDetail = null;
  }
}
