/*
 * Binds the preview screen's views and button clicks to the activity. bind looks up each required
 * view in the source and casts it into the matching field on the target. It then attaches click
 * listeners to the two buttons, which forward to onClickSelectQus and onClickSubmit. unbind clears
 * the three view fields so the target stops holding them.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class SelectTestDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.SelectTestDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing, and the description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_count, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_selectQus, "method 'onClickSelectQus'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickSelectQus(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_preview, "method 'onClickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.tvSelectCount = null;
    target.container = null;
  }
}
