/*
 * Looks up the fragment's root frame, swipe-refresh layout and list by id in the inflated view and
 * stores them in its fields; `unbind` clears those fields again.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadCurriculumMaterialFragment$$ViewBinder<T extends PadCurriculumMaterialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails if the id is absent, and `castView` fails if the view is not the
    // field's type; the quoted field name goes into that error message.
    view = (View) finder.findRequiredView(source, R.id.curriculum_material_root, "field 'flRoot'");
    target.flRoot = (FrameLayout) finder.castView(view, R.id.curriculum_material_root, "field 'flRoot'");
    view = (View) finder.findRequiredView(source, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rc_curriculum_material, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rc_curriculum_material, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null means the fragment stops referring to views that have been
    // destroyed.
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
