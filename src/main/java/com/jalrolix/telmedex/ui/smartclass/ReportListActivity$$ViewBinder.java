/*
 * Connects the views of ReportListActivity's layout to its fields and releases them again. bind
 * looks up each view by resource id through the Finder, which fails with the quoted field name if
 * the view is missing, then casts it to the field's type. unbind sets the same six fields to null
 * so the activity no longer holds its views. bind has to run after the layout is set, because the
 * lookups search source.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ReportListActivity$$ViewBinder<T extends ReportListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_correct_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_correct_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.title_layout, "field 'layout'");
    target.layout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.title_layout, "field 'layout'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.divider_view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_content, "field 'imgContent'");
    target.imgContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_content, "field 'imgContent'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvAnswer = null;
    target.image = null;
    target.layout = null;
    target.view = null;
    target.imgContent = null;
  }
}
