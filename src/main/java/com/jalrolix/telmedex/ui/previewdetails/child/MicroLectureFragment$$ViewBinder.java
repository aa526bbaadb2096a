/*
 * Fills MicroLectureFragment's recyclerView and rlContent fields with views found by id in the
 * source, and clears both on unbind. Because findRequiredView is used, a missing view fails the
 * bind instead of leaving a null field.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MicroLectureFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.previewdetails.child.MicroLectureFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
		target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
	}

	@Override
	public void unbind(T target) {
		// Nulling both fields drops the fragment's references to the old view hierarchy.
		target.recyclerView = null;
		target.rlContent = null;
	}
}
