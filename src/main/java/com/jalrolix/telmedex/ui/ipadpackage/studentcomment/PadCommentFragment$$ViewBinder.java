/*
 * ButterKnife's binder for PadCommentFragment. bind looks up seven views in the inflated layout by
 * id and assigns them to the fragment's package-visible fields, and unbind sets the same seven
 * fields back to null. The fragment triggers bind through ButterKnife.bind(this, view) in
 * onCreateView and unbind through ButterKnife.unbind in onDestroy, so these fields hold views only
 * between those two calls.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadCommentFragment$$ViewBinder<T extends PadCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every field goes through findRequiredView, so a layout lacking any of these ids fails
    // binding with the quoted field name in the error. castView then converts the view to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.srLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.srLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelectAll'");
    target.layoutSelectAll = finder.castView(view, R.id.layout_select, "field 'layoutSelectAll'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'selectImg'");
    target.selectImg = finder.castView(view, R.id.img_select, "field 'selectImg'");
    view = finder.findRequiredView(source, R.id.tv_add_comments, "field 'tvAddComments'");
    target.tvAddComments = finder.castView(view, R.id.tv_add_comments, "field 'tvAddComments'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.layoutBottom = null;
    target.layoutSelectAll = null;
    target.selectImg = null;
    target.tvAddComments = null;
    target.rlRoot = null;
  }
}
