/*
 * Connects ReportDetailActivity's six view fields to its layout. bind looks up each id in the
 * source, casts the view to the field's type and stores it on the target. unbind clears the same
 * six fields. Each lookup passes the quoted field name with the id, so a missing or wrongly typed
 * view is reported against the field that needed it.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ReportDetailActivity$$ViewBinder<T extends ReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_correct_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_correct_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.title_layout, "field 'layout'");
    target.layout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.title_layout, "field 'layout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.divider_view, "field 'view'");
    // The divider field is declared as plain View, so the found view is stored without a castView
    // step.
    target.view = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_content, "field 'imgContent'");
    target.imgContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_content, "field 'imgContent'");
  }

  /**
   * Clears exactly the fields that bind filled. bind must run again before any of these views are
   * used.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvAnswer = null;
    target.image = null;
    target.layout = null;
    target.view = null;
    target.imgContent = null;
  }
}
