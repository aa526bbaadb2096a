/*
 * Binds PublishStudentPadActivity's list, select-all row, select-all icon and confirm button, all
 * by teacher R ids. A click on btn_confirm goes through DebouncingOnClickListener to
 * target.confirm. unbind nulls the three view fields; the listener stays on the button.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PublishStudentPadActivity$$ViewBinder<T extends PublishStudentPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_select_all, "field 'rl_select_all'");
    target.rl_select_all = finder.castView(view, R.id.rl_select_all, "field 'rl_select_all'");
    view = finder.findRequiredView(source, R.id.iv_all_select, "field 'iv_all_select'");
    target.iv_all_select = finder.castView(view, R.id.iv_all_select, "field 'iv_all_select'");
    // The confirm button has no field; findRequiredView still fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.rl_select_all = null;
    target.iv_all_select = null;
  }
}
