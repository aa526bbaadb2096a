/*
 * Finds the subject list screen's toolbar and list and stores them in the activity's fields. The
 * previous and next buttons are looked up only to attach DebouncingOnClickListener instances that
 * call clickPre and clickNext. Unbinding clears only the two fields, because the buttons are not
 * kept in any field.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class SubjectListActivity$$ViewBinder<T extends SubjectListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
		// The description names the method, so a missing button is reported against clickPre or
		// clickNext.
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_pre, "method 'clickPre'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					// The click view is passed through unchanged to the activity method.
					target.clickPre(p0);
				}
			});
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_next, "method 'clickNext'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickNext(p0);
				}
			});
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.recyclerView = null;
	}
}
