/*
 * Connects the three view fields of SchoolResourceNewFragment to views looked up by ID in a given
 * source, and clears them again on unbind, so the fragment only holds references to views between
 * a bind and the matching unbind.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SchoolResourceNewFragment$$ViewBinder<T extends SchoolResourceNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the field's type; a missing ID makes ButterKnife fail
   * with the quoted field description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  /**
   * After this the three fields are null, so code that runs later must check them before use.
   */
  @Override public void unbind(T target) {
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
