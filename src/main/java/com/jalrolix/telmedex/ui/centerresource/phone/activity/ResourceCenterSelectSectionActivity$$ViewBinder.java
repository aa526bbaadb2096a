/*
 * Binds the title, container and list views of ResourceCenterSelectSectionActivity and wires the
 * three buttons to clickPre, clickCancle and clickNext. Ids come from both com.veldero.R and the
 * app's own R, and a layout missing any of them makes the bind fail.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class ResourceCenterSelectSectionActivity$$ViewBinder<T extends ResourceCenterSelectSectionActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_pre, "method 'clickPre'");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive before the next
    // frame, so a double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickPre(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.reset_txt, "method 'clickCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickCancle(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.next_text, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickNext(p0);
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.container = null;
    target.recyclerView = null;
  }
}
