/*
 * Connects each annotated field of the annotation activity to its view in the inflated layout, and
 * attaches the save button's click handler; unbind later clears the same fields. bind goes through
 * the ids one at a time. It finds each view with findRequiredView and casts it to the field's
 * declared type with castView, so the view must already be inflated when bind runs. unbind sets
 * the same seventeen fields back to null, so the activity no longer holds references to those
 * views.
 */
package com.jalrolix.telmedex.ui.schooltest;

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
 * Binds the activity's views by id and wires the save button. The toolbar and title ids come from
 * com.veldero.R, and the rest come from com.jalrolix.telmedex.teacher.R. Both resource sets must be
 * present in the layout.
 */
public class PadSchoolTestPostilActivity$$ViewBinder<T extends PadSchoolTestPostilActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and finder decides how that search is done.
   * findRequiredView throws an IllegalStateException when an id is absent, with the description
   * string in the message. A layout that lacks any of these ids therefore fails here, not later
   * with a NullPointerException in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each assignment it only matters for the save
    // button, which needs the raw view to attach its listener.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView throws when the view found under the id is not of the field's type. Changing a
    // view's class in the layout therefore also means changing the field declaration in the
    // activity.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_tools, "field 'layoutTools'");
    target.layoutTools = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_tools, "field 'layoutTools'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_postil, "field 'layoutPostil'");
    target.layoutPostil = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_postil, "field 'layoutPostil'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_eraser, "field 'layoutEraser'");
    target.layoutEraser = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_eraser, "field 'layoutEraser'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_more, "field 'layoutMore'");
    target.layoutMore = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_more, "field 'layoutMore'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.draw_layout, "field 'drawLayout'");
    target.drawLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.draw_layout, "field 'drawLayout'");
    // The description names both the field and clickSavePic because this single lookup serves the
    // field assignment and the click listener below. A missing id then reports both uses.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_save_pic, "field 'tvSavePic' and method 'clickSavePic'");
    target.tvSavePic = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_save_pic, "field 'tvSavePic'");
    // DebouncingOnClickListener ignores further debounced clicks until the main looper runs the
    // re-enable it posts after the first. A fast double tap therefore starts one save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        // clickSavePic does not use the view it is given; it only starts the save.
        target.clickSavePic(p0);
      }
    });
    // layoutPopup is cast to ScrollView, matching the activity's declaration, because the stroke
    // and color panel is a scrolling container.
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears every field that bind set, in the same order. It does not touch the views or the
   * listener on the save view; it only drops the activity's references to them.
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
    target.title = null;
  }
}
