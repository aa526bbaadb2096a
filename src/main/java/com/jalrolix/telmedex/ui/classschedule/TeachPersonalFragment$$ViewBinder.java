/*
 * Copies the container and recyclerView views from the fragment's inflated layout into its fields,
 * with findRequiredView failing when either id is absent. On unbind it sets both fields back to
 * null so the fragment no longer holds those views.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.view.View;

public class TeachPersonalFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.classschedule.TeachPersonalFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.container, "field 'container'");
    target.container = finder.castView(view, com.veldero.R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.recyclerView = null;
  }
}
