/*
 * Binds a fragment's root frame and list view by looking up their resource ids in the source view,
 * casting each result into the fragment's fields. unbind clears both fields.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ProvinceResourcesNewFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.fragment.ProvinceResourcesNewFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// findRequiredView fails with an error naming the field when the id is absent, so both
		// views must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
		target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
		view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.flRoot = null;
		target.mRecyclerView = null;
	}
}
