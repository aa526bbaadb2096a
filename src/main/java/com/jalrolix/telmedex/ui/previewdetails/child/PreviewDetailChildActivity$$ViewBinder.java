/*
 * Copies ten views from a PreviewDetailChildActivity layout into the activity's matching fields
 * and clears them again. bind looks up each id as a required view, with a message naming the field
 * it is meant for, and casts the view to that field's type. unbind nulls all ten fields, so the
 * target stops holding any of them.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PreviewDetailChildActivity$$ViewBinder<T extends PreviewDetailChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // title and toolbar come from com.veldero.R and the rest from com.jalrolix.telmedex.teacher.R,
    // the same split that the activity's @Bind annotations use.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
    // The no-preview group and the preview group each bind a text, an icon and the enclosing
    // layout. The activity's onClickChild accepts either the text id or the layout id of each
    // group.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_no_preview, "field 'tvNoPreview'");
    target.tvNoPreview = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_no_preview, "field 'tvNoPreview'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_no_preview_msg, "field 'ivNoPreviewMsg'");
    target.ivNoPreviewMsg = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_no_preview_msg, "field 'ivNoPreviewMsg'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_no_preview, "field 'llNoPreview'");
    target.llNoPreview = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_no_preview, "field 'llNoPreview'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_preview, "field 'tvPreview'");
    target.tvPreview = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_preview, "field 'tvPreview'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_preview_msg, "field 'ivPreviewMsg'");
    target.ivPreviewMsg = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_preview_msg, "field 'ivPreviewMsg'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_preview, "field 'llPreview'");
    target.llPreview = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_preview, "field 'llPreview'");
  }

  /**
   * Nulls the fields in the order they were bound; any view added to bind needs its field cleared
   * here as well.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.flContainer = null;
    target.tvNoPreview = null;
    target.ivNoPreviewMsg = null;
    target.llNoPreview = null;
    target.tvPreview = null;
    target.ivPreviewMsg = null;
    target.llPreview = null;
  }
}
