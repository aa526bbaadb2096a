/*
 * Finds the three views OnLineExamFragment needs in its inflated layout and stores them in the
 * fragment's fields. Each lookup is required, so if the layout lacks one of these ids, binding
 * fails and the quoted field text is reported.
 */
package com.jalrolix.telmedex.ui.onlinetest.child;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class OnLineExamFragment$$ViewBinder<T extends OnLineExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = (RecyclerView) finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = (View) finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (FrameLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  /**
   * Nulling the fields lets the fragment drop its view references once its view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.rvView = null;
    target.srlRefreshLayout = null;
    target.rlContent = null;
  }
}
