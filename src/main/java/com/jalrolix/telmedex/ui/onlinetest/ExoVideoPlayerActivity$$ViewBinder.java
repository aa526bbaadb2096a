/*
 * Looks up the player view and toolbar in the inflated layout, casts each to its field type and
 * stores it on the activity; unbind sets both fields back to null.
 */
package com.jalrolix.telmedex.ui.onlinetest;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExoVideoPlayerActivity$$ViewBinder<T extends ExoVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
	View view;
	// findRequiredView throws when the id is absent, so a layout that lacks either view fails when
	// it is bound rather than on first use.
	view = (View) finder.findRequiredView(source, R.id.playerView, "field 'playerView'");
	target.playerView = (PlayerView) finder.castView(view, R.id.playerView, "field 'playerView'");
	view = (View) finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
	target.toolbar = (Toolbar) finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
	}
	
	@Override
	public void unbind(T target) {
		target.playerView = null;
		target.toolbar = null;
	}
}
