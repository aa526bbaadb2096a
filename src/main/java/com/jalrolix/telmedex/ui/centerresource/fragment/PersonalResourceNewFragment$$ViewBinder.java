/*
 * Fills the fragment's three bound view fields from a root view and clears them again: bind looks
 * up each id under source and casts it to the field's type, and unbind nulls the same three
 * fields.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PersonalResourceNewFragment$$ViewBinder<T extends PersonalResourceNewFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView.
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
