/*
 * Looks up the three views SmartListFragment needs in its inflated layout and assigns them to its
 * fields. unbind clears them again.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SmartListFragment$$ViewBinder<T extends SmartListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with the quoted field description if
   * the id is missing, and castView gives it the field's type. So rl_content, swipe_refresh_layout
   * and recycler_view must all exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'srlLayout'");
    target.srlLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'srlLayout'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls the three view fields; after this, code touching them sees null instead of the old
   * views.
   */
  @Override public void unbind(T target) {
    target.rlContent = null;
    target.srlLayout = null;
    target.recyclerView = null;
  }
}
