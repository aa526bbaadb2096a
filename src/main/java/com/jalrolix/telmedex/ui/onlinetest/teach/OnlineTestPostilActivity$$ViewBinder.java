/*
 * Wires the views of the postil screen's layout into the fields of an OnlineTestPostilActivity and
 * clears them again. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and assigns it. The save text view also gets a click listener that
 * forwards to target.clickSavePic. unbind nulls the same sixteen fields that bind filled, so the
 * activity stops holding the views.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.postil.DrawLayout;

/**
 * T is bounded to the activity so the binder can assign its package-private fields directly from
 * the same package.
 */
public class OnlineTestPostilActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.OnlineTestPostilActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description when the id is absent from
   * source, and castView does the same when the view has a different type, so every one of these
   * ids must exist in the layout with the matching class.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the com.veldero R class, while all the other ids come from the
    // teacher module's R. The layout must contain a view with that id.
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_tools, "field 'layoutTools'");
    target.layoutTools = finder.castView(view, R.id.layout_tools, "field 'layoutTools'");
    view = finder.findRequiredView(source, R.id.layout_postil, "field 'layoutPostil'");
    target.layoutPostil = finder.castView(view, R.id.layout_postil, "field 'layoutPostil'");
    view = finder.findRequiredView(source, R.id.layout_eraser, "field 'layoutEraser'");
    target.layoutEraser = finder.castView(view, R.id.layout_eraser, "field 'layoutEraser'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layoutMore'");
    target.layoutMore = finder.castView(view, R.id.layout_more, "field 'layoutMore'");
    view = finder.findRequiredView(source, R.id.draw_layout, "field 'drawLayout'");
    target.drawLayout = finder.castView(view, R.id.draw_layout, "field 'drawLayout'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic' and method 'clickSavePic'");
    target.tvSavePic = finder.castView(view, R.id.tv_save_pic, "field 'tvSavePic'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // does not start two saves before the activity disables the button.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged as the method's parameter.
          target.clickSavePic(p0);
        }
      });
    // layout_popup must be a ScrollView, because that is the type of the field it is cast to.
    view = finder.findRequiredView(source, R.id.layout_popup, "field 'layoutPopup'");
    target.layoutPopup = finder.castView(view, R.id.layout_popup, "field 'layoutPopup'");
    view = finder.findRequiredView(source, R.id.img_stroke_small, "field 'imgStrokeSmall'");
    target.imgStrokeSmall = finder.castView(view, R.id.img_stroke_small, "field 'imgStrokeSmall'");
    view = finder.findRequiredView(source, R.id.img_stroke_medium, "field 'imgStrokeMedium'");
    target.imgStrokeMedium = finder.castView(view, R.id.img_stroke_medium, "field 'imgStrokeMedium'");
    view = finder.findRequiredView(source, R.id.img_stroke_large, "field 'imgStrokeLarge'");
    target.imgStrokeLarge = finder.castView(view, R.id.img_stroke_large, "field 'imgStrokeLarge'");
    view = finder.findRequiredView(source, R.id.img_red_color, "field 'imgRedColor'");
    target.imgRedColor = finder.castView(view, R.id.img_red_color, "field 'imgRedColor'");
    view = finder.findRequiredView(source, R.id.img_blue_color, "field 'imgBlueColor'");
    target.imgBlueColor = finder.castView(view, R.id.img_blue_color, "field 'imgBlueColor'");
    view = finder.findRequiredView(source, R.id.img_green_color, "field 'imgGreenColor'");
    target.imgGreenColor = finder.castView(view, R.id.img_green_color, "field 'imgGreenColor'");
    view = finder.findRequiredView(source, R.id.img_black_color, "field 'imgBlackColor'");
    target.imgBlackColor = finder.castView(view, R.id.img_black_color, "field 'imgBlackColor'");
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays attached to
   * the save view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.layoutTools = null;
    target.layoutPostil = null;
    target.layoutEraser = null;
    target.layoutClear = null;
    target.layoutMore = null;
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
