/*
 * Binds PadTeachClassDetailFragment's container and recyclerView fields to views found by id in
 * source, and unbind sets both back to null. findRequiredView fails at bind time if either id is
 * missing, so these ids must match the inflated layout and the @Bind annotations.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldero.R;

public class PadTeachClassDetailFragment$$ViewBinder<T extends PadTeachClassDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.recyclerView = null;
  }
}
