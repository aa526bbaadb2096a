/*
 * Looks up the fragment's recyclerView, srLayout and flRootView by id in the given source and
 * assigns them to its fields. unbind sets the same three fields back to null, so no view reference
 * outlives the fragment's view.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadResourceCenterJxsckItemFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterJxsckItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, when an id is missing, so all three
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl_Layout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srl_Layout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.flRootView = null;
  }
}
