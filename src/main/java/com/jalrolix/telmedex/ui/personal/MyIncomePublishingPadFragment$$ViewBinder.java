/*
 * Fills the four view fields of MyIncomePublishingPadFragment from a root view and clears them
 * again. bind looks up each id and casts it to the field's declared type. unbind sets the same
 * four fields back to null.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MyIncomePublishingPadFragment$$ViewBinder<T extends MyIncomePublishingPadFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id with findRequiredView, which fails when the id is absent; the
     * quoted text names the field in that error. castView then assigns the view to the typed
     * field.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
        target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
        view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    /**
     * Nulls exactly the fields that bind set, so the fragment holds no view references after its
     * view is destroyed.
     */
    @Override public void unbind(T target) {
        target.flRoot = null;
        target.tvTotalIncome = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
