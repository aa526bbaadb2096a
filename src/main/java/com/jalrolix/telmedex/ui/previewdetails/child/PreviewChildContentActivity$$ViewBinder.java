/*
 * Copies five views from a PreviewChildContentActivity layout into the activity's matching fields
 * and clears them again. bind looks up each id as a required view, with a message naming the field
 * it is meant for, then casts the view to that field's type. unbind nulls the same five fields so
 * the target stops holding the views.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PreviewChildContentActivity$$ViewBinder<T extends PreviewChildContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids come from two R classes, com.veldero.R and com.jalrolix.telmedex.teacher.R, matching the
    // @Bind annotation on each field, so an id changed there must be changed here too.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tb_top, "field 'tbTop'");
    target.tbTop = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tb_top, "field 'tbTop'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.tbTop = null;
  }
}
