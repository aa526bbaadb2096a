/*
 * Connects BookDetailActivity's toolbar and recycler view fields and its previous and next buttons
 * to views found in a source, then clears the two fields again on unbind. bind looks up each view
 * as required and casts it into the target field. It wraps both button handlers in debouncing
 * listeners that forward the tapped view to clickPre and clickNext. unbind is meant to follow
 * bind, once the views are no longer needed.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class BookDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R (imported here), while the other ids use the teacher
    // app's R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView is given the id and field description, so a view of the wrong type is reported
    // against this field.
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_pre, "method 'clickPre'");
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
    // Only the two fields are cleared; the button listeners set in bind stay attached to their
    // views.
    target.toolbar = null;
    target.recyclerView = null;
  }
}
