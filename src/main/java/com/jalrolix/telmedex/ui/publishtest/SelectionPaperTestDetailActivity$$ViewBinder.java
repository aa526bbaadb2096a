/*
 * Finds the selection-paper detail screen's toolbar, list, root frame and swipe-refresh views in
 * the source and stores them in the activity's fields. findRequiredView fails with the quoted
 * field description if a view is absent, and castView converts the view to the field's type.
 * unbind clears the same four fields.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectionPaperTestDetailActivity$$ViewBinder<T extends SelectionPaperTestDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The toolbar id comes from com.veldero.R, matching the @Bind on the field; the other ids
		// come from the teacher app's R.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		// Each lookup-then-cast pair reuses the single local view variable, so each pair must cast
		// the view it has just found before the next lookup replaces it.
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
		target.flRootView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
		target.mSwipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.recyclerView = null;
		target.flRootView = null;
		target.mSwipeRefreshLayout = null;
	}
}
