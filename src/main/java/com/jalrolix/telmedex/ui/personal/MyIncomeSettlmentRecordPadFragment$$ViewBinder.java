/*
 * Copies six views from the inflated layout into the matching fields of a
 * MyIncomeSettlmentRecordPadFragment, and clears them again on unbind. Each lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails at bind time instead of leaving
 * a null field. The quoted field name is used only in that failure message. castView turns the
 * View into the field's declared type.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MyIncomeSettlmentRecordPadFragment$$ViewBinder<T extends MyIncomeSettlmentRecordPadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Drops every reference that bind set, so the fragment does not hold onto views after its view
   * is torn down.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.tvSettleAmount = null;
    target.tvSettledAmount = null;
    target.tvNotSettledAmount = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
