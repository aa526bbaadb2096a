/*
 * Finds the container layout and the recycler view of a TeachClassDetailFragment and stores them
 * in its fields in bind, failing with the named field when an id is not found. unbind sets both
 * fields back to null so the fragment stops referencing those views.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldero.R;

public class TeachClassDetailFragment$$ViewBinder<T extends TeachClassDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.recyclerView = null;
  }
}
