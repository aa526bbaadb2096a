/*
 * Fills the fragment's three view fields from its inflated layout and later clears them again;
 * bind must run before those fields are used, and unbind sets them back to null.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadSchoolResourceNewFragment$$ViewBinder<T extends PadSchoolResourceNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view and then cast to its field's type; the quoted
   * field name labels the error if either step fails.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_rootView, "field 'flRoot'");
    target.flRoot = (FrameLayout) finder.castView(view, R.id.fl_rootView, "field 'flRoot'");
    view = (View) finder.findRequiredView(source, R.id.srl_Layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_Layout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
