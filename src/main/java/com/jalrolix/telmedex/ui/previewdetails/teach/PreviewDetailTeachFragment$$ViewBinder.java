/*
 * Fills the fragment's list, swipe-refresh and root-frame fields from its inflated view, and nulls
 * them on unbind.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PreviewDetailTeachFragment$$ViewBinder<T extends PreviewDetailTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a layout missing one of these ids fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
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
