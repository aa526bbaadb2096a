/*
 * Assigns the activity's toolbar, tab strip, fragment container and title text from its content
 * view, and nulls all four on unbind. It runs from ButterKnife.bind(this) after setContentView, so
 * each id must exist in that layout or binding throws at the first missing one.
 */
package com.jalrolix.telmedex.ui.wrongnotes;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds toolbar and title from the com.veldero resources and the tabs and container from the app's
 * own resources.
 */
public class WrongNotesActivity$$ViewBinder<T extends WrongNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tab_content, "field 'tabs'");
    target.tabs = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tab_content, "field 'tabs'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Releases the four view references so they do not outlive the activity's view hierarchy.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabs = null;
    target.flContainer = null;
    target.title = null;
  }
}
