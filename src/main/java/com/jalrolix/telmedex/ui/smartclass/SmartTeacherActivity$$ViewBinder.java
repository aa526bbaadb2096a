/*
 * Finds the toolbar, tab row and view pager in SmartTeacherActivity's layout and stores them in
 * its fields. unbind clears them again.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the toolbar, tab row and pager; toolbar and container ids come from the com.veldero
 * resources while tabs comes from the teacher app's resources.
 */
public class SmartTeacherActivity$$ViewBinder<T extends SmartTeacherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing toolbar, tabs or container id stops
   * binding with the quoted field name. castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.container, "field 'viewPager'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; afterwards the three fields
   * are null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
