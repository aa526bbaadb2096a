/*
 * Fills the fragment's swipe-refresh layout, recycler view and root frame fields with views found
 * by id in the given source and casts each to the field's type. unbind clears the same three
 * fields. Each lookup is required, so ButterKnife raises an error naming the field when a view id
 * is missing.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadAllAcitionFragment$$ViewBinder<T extends PadAllAcitionFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each view with findRequiredView and then casts it with castView, passing the field
     * description for error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_content, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.rl_content, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.flRootView = null;
    }
}
