/*
 * Binds the fragment's list, swipe-refresh layout and root frame from its view tree onto its
 * fields, and clears those fields on unbind.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class OnlineExamTechFragment$$ViewBinder<T extends OnlineExamTechFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = (View) finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
		target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
		// The field flContentView is filled from the view with id fl_rootView, and the message
		// names that field for the missing-view error.
		view = (View) finder.findRequiredView(source, R.id.fl_rootView, "field 'flContentView'");
		target.flContentView = finder.castView(view, R.id.fl_rootView, "field 'flContentView'");
	}

	@Override
	public void unbind(T target) {
		// Setting each field to null releases the views once the fragment's view is gone.
		target.recyclerView = null;
		target.srLayout = null;
		target.flContentView = null;
	}

}
