/*
 * Looks up each view the activity needs by id and stores it in the matching field, and nulls those
 * fields again on unbind. bind has to run after the activity's layout is set, because every lookup
 * is required.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the activity's views by id; toolbar and container come from com.veldero.R, tabs and appbar
 * from the teacher module's R.
 */
public class PreviewDetailTeachActivity$$ViewBinder<T extends PreviewDetailTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes binding fail, with the quoted field name in the error message. castView
    // then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
  }
}
