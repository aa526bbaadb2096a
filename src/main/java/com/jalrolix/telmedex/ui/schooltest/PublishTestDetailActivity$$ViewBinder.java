/*
 * Binds PublishTestDetailActivity's views for ButterKnife: bind() looks up the title,
 * selection-count text and section container by id and casts them into the activity's fields, then
 * wires the preview button to onClickSubmit, while unbind() clears those three fields.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class PublishTestDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.PublishTestDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_count, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // No field is stored for this button, only a listener. DebouncingOnClickListener ignores rapid
    // repeat taps, so a quick double tap triggers onClickSubmit once.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_preview, "method 'onClickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickSubmit(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.tvSelectCount = null;
    target.container = null;
  }
}
