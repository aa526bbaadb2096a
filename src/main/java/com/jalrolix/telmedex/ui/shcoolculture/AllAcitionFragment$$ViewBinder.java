/*
 * Binds the six view fields of AllAcitionFragment to the views found by id in the given source,
 * and clears them again. bind looks up each id with findRequiredView and casts the result to the
 * field's type with castView. unbind sets the same six fields back to null.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class AllAcitionFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.shcoolculture.AllAcitionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, so each field is set only
    // to a view that was found. The quoted field name is used in that failure message.
    view = finder.findRequiredView(source, R.id.rv_all_ac, "field 'rvAllAc'");
    target.rvAllAc = finder.castView(view, R.id.rv_all_ac, "field 'rvAllAc'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // Two ids come from com.veldero.R, matching the fragment's own annotations; the rest come from
    // the teacher module's R.
    view = finder.findRequiredView(source, com.veldero.R.id.empty_icon, "field 'emptyIcon'");
    target.emptyIcon = finder.castView(view, com.veldero.R.id.empty_icon, "field 'emptyIcon'");
    view = finder.findRequiredView(source, com.veldero.R.id.tv_msg_empty, "field 'tvMsgEmpty'");
    target.tvMsgEmpty = finder.castView(view, com.veldero.R.id.tv_msg_empty, "field 'tvMsgEmpty'");
    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'llNoContact'");
    target.llNoContact = finder.castView(view, R.id.ll_no_contact, "field 'llNoContact'");
  }

  @Override
  public void unbind(T target) {
    target.rvAllAc = null;
    target.swipeRefreshLayout = null;
    target.llRoot = null;
    target.emptyIcon = null;
    target.tvMsgEmpty = null;
    target.llNoContact = null;
  }
}
