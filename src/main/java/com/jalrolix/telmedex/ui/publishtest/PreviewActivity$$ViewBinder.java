/*
 * Connects the preview screen's views to a PreviewActivity instance. bind looks up the toolbar,
 * the selection-count text and the row container by id and casts them into the activity's fields,
 * then sends clicks on the preview button to onClickSubmit; unbind clears the three fields.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class PreviewActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_count, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_preview, "method 'onClickSubmit'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSubmit(p0);
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listener set in bind stays on the
   * button.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSelectCount = null;
    target.container = null;
  }
}
