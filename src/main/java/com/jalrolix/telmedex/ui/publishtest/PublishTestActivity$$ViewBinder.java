/*
 * Wires the publish-test screen's fields to views found in the source. bind looks up each id,
 * casts the view to the field's declared type and assigns it, while unbind nulls the same three
 * fields so the activity stops referencing them.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the toolbar from the com.veldero resource set and both tab layouts from the teacher app
 * resources; a missing view fails at bind time.
 */
public class PublishTestActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.PublishTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the field that is reported if its lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_point, "field 'llPoint'");
    target.llPoint = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_point, "field 'llPoint'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.llChapter = null;
    target.llPoint = null;
  }
}
