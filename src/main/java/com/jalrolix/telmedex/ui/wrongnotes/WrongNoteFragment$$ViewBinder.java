/*
 * Attaches the fragment's list, swipe-refresh layout and content frame from its inflated layout to
 * the matching fields, and clears them again on unbind. findRequiredView throws for a missing id,
 * so binding either sets every field or stops.
 */
package com.jalrolix.telmedex.ui.wrongnotes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class WrongNoteFragment$$ViewBinder<T extends WrongNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
   * view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.rvView = null;
    target.srlRefreshLayout = null;
    target.rlContent = null;
  }
}
