/*
 * Connects an OnlineTestPostilReviseActivity instance to its inflated layout. bind looks up each
 * required view by resource id in the source, casts it to the field's type and stores it in the
 * matching activity field. It also wires the save-picture text view to the activity's clickSavePic
 * handler. unbind sets every bound field back to null. bind has to run after the layout has been
 * set, since each lookup is required and fails when its id is absent.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.ui.view.postil.DrawLayout;
import com.veldero.R;

/**
 * Generic in T so the same binder serves subclasses of the activity; it writes the activity's
 * fields directly, which works because they are package-private and this class shares their
 * package.
 */
public class OnlineTestPostilReviseActivity$$ViewBinder<T extends OnlineTestPostilReviseActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One View local is reused for every lookup; each pair of statements finds the view and
		// casts it before the next lookup overwrites the local.
		View view;
		// The toolbar id comes from the com.veldero R class and the rest from
		// com.jalrolix.telmedex.teacher.R, matching the Bind annotations in the activity.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		// findRequiredView throws when the id is not found in the source, and castView throws when
		// the view is not of the field's type; the quoted description names the field in either
		// error message.
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_tools, "field 'layoutTools'");
		target.layoutTools = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_tools, "field 'layoutTools'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_postil, "field 'layoutPostil'");
		target.layoutPostil = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_postil, "field 'layoutPostil'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_eraser, "field 'layoutEraser'");
		target.layoutEraser = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_eraser, "field 'layoutEraser'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_clear, "field 'layoutClear'");
		target.layoutClear = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_clear, "field 'layoutClear'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.draw_layout, "field 'drawLayout'");
		target.drawLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.draw_layout, "field 'drawLayout'");
		// The description names both the field and the click method, so a missing view reports
		// that both bindings depend on it.
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_save_pic, "field 'tvSavePic' and method 'clickSavePic'");
		target.tvSavePic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_save_pic, "field 'tvSavePic'");
		// The listener goes on the looked-up view itself; DebouncingOnClickListener drops clicks
		// that arrive in quick succession, which limits repeated save requests from a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				// Forwards the clicked view to the activity, whose handler starts the save and
				// upload.
				target.clickSavePic(
					p0
				);
			}
		});
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_popup, "field 'layoutPopup'");
		target.layoutPopup = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_popup, "field 'layoutPopup'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_stroke_small, "field 'imgStrokeSmall'");
		target.imgStrokeSmall = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_stroke_small, "field 'imgStrokeSmall'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_stroke_medium, "field 'imgStrokeMedium'");
		target.imgStrokeMedium = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_stroke_medium, "field 'imgStrokeMedium'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_stroke_large, "field 'imgStrokeLarge'");
		target.imgStrokeLarge = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_stroke_large, "field 'imgStrokeLarge'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_red_color, "field 'imgRedColor'");
		target.imgRedColor = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_red_color, "field 'imgRedColor'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_blue_color, "field 'imgBlueColor'");
		target.imgBlueColor = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_blue_color, "field 'imgBlueColor'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_green_color, "field 'imgGreenColor'");
		target.imgGreenColor = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_green_color, "field 'imgGreenColor'");
		view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_black_color, "field 'imgBlackColor'");
		target.imgBlackColor = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_black_color, "field 'imgBlackColor'");
	}
	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the click listener set in bind stays attached to
		// the save view.
		target.toolbar = null;
		target.layoutTools = null;
		target.layoutPostil = null;
		target.layoutEraser = null;
		target.layoutClear = null;
		target.drawLayout = null;
		target.tvSavePic = null;
		target.layoutPopup = null;
		target.imgStrokeSmall = null;
		target.imgStrokeMedium = null;
		target.imgStrokeLarge = null;
		target.imgRedColor = null;
		target.imgBlueColor = null;
		target.imgGreenColor = null;
		target.imgBlackColor = null;
	}
}
