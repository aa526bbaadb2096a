/*
 * Looks up the six views the fragment needs in the inflated source and stores each one, cast to
 * its field's type, in the matching package-visible field of the target. Unbind later sets the
 * same six fields back to null. The fragment calls bind through ButterKnife.bind in onCreateView
 * and unbind in onDestroyView, so the fields are usable only between those two calls.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MyIncomeSettlmentRecordFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.personal.MyIncomeSettlmentRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required. If an id is missing from the layout, the finder raises an error whose
    // message names the field given in the quoted description, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_settle_amount, "field 'tvSettleAmount'");
    target.tvSettleAmount = finder.castView(view, R.id.tv_settle_amount, "field 'tvSettleAmount'");
    view = finder.findRequiredView(source, R.id.tv_settled_amount, "field 'tvSettledAmount'");
    target.tvSettledAmount = finder.castView(view, R.id.tv_settled_amount, "field 'tvSettledAmount'");
    view = finder.findRequiredView(source, R.id.tv_notSettled_amount, "field 'tvNotSettledAmount'");
    target.tvNotSettledAmount = finder.castView(view, R.id.tv_notSettled_amount, "field 'tvNotSettledAmount'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment holding views of a destroyed layout. Callbacks that
    // run afterwards must check for null, as the refresh handling does for mSwipeRefreshLayout.
    target.llRoot = null;
    target.tvSettleAmount = null;
    target.tvSettledAmount = null;
    target.tvNotSettledAmount = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
