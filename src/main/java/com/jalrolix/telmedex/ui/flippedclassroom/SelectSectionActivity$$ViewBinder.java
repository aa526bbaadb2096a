/*
 * Connects a SelectSectionActivity to its inflated layout. bind looks up the title text, container
 * and recycler view by id and stores them in the target's fields. It then attaches debounced click
 * listeners to the reset and next views, which forward to clickPre and clickNext. unbind clears
 * the three view fields and leaves the listeners on their views.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class SelectSectionActivity$$ViewBinder<T extends SelectSectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    // reset_txt and next_text are looked up only to attach listeners, so they have no target field
    // and nothing to clear in unbind.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.reset_txt, "method 'clickPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPre(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.next_text, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNext(p0);
      }
    });
  }

  /**
   * Only fields set in bind are nulled here; the target must not touch these views after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.container = null;
    target.recyclerView = null;
  }
}
