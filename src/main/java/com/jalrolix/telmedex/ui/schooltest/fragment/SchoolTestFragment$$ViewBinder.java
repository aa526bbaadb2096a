/*
 * Fills the fragment's three view fields from the layout. bind finds each required view by id in
 * the source, casts it to the field's type and assigns it. unbind sets all three back to null.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SchoolTestFragment$$ViewBinder<T extends SchoolTestFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    // Here the id differs from the field name. The quoted text names the field in the finder's
    // message when the view is missing.
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flContentView'");
    target.flContentView = finder.castView(view, R.id.fl_rootView, "field 'flContentView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.flContentView = null;
  }
}
