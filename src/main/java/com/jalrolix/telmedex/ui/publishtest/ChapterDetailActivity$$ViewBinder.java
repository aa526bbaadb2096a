/*
 * Wires ChapterDetailActivity's title text, container, recycler view and previous and next buttons
 * to views looked up in a source. bind finds each required view, casts the three fields into place
 * and attaches debouncing listeners that call clickPre and clickNext with the tapped view. unbind
 * clears the three field references afterwards.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class ChapterDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.ChapterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_action_title and container use ids from com.veldero.R, while recycler_view and the buttons
    // use the teacher app's R; both layouts' ids must resolve in the inflated view.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    // findRequiredView fails with the given description when an id is absent, so all five ids must
    // exist in the inflated view.
    target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_pre, "method 'clickPre'");
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap calls clickPre only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPre(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickNext(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the button listeners stay on their views.
    target.tv_action_title = null;
    target.container = null;
    target.recyclerView = null;
  }
}
