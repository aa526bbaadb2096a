/*
 * Finds the eleven views OnlineExamChildActivity uses and stores them in its fields, then nulls
 * every one of them on unbind. The title, toolbar and app bar ids come from one resource class,
 * and the tab, menu and container ids from another, so each class must define its ids. Every
 * lookup is required: a missing id fails at bind time and the quoted text names the field.
 */
package com.jalrolix.telmedex.ui.onlinetest.child;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class OnlineExamChildActivity$$ViewBinder<T extends OnlineExamChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as a plain View and then cast to the field's type. The id and field
    // text are repeated so that a cast failure names the same field.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    // The unfinished and finished tabs each bind a text, an image and the row that wraps them.
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_unfinished, "field 'tvUnfinished'");
    target.tvUnfinished = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_unfinished, "field 'tvUnfinished'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_unfinished_msg, "field 'ivUnfinishedMsg'");
    target.ivUnfinishedMsg = (ImageView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_unfinished_msg, "field 'ivUnfinishedMsg'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_unfinished, "field 'llUnfinished'");
    target.llUnfinished = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_unfinished, "field 'llUnfinished'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_finished, "field 'tvFinished'");
    target.tvFinished = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_finished, "field 'tvFinished'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_finished_msg, "field 'ivFinishedMsg'");
    target.ivFinishedMsg = (ImageView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_finished_msg, "field 'ivFinishedMsg'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_finished, "field 'llFinished'");
    target.llFinished = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_finished, "field 'llFinished'");
    // flContainer is the host that the activity adds its two list fragments to.
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
  }

  @Override
  public void unbind(T target) {
    // Releases each reference set in bind, in the same order, so the activity holds no views once
    // unbound.
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.tvUnfinished = null;
    target.ivUnfinishedMsg = null;
    target.llUnfinished = null;
    target.tvFinished = null;
    target.ivFinishedMsg = null;
    target.llFinished = null;
    target.flContainer = null;
  }
}
