/*
 * Connects OnlineExamTeachActivity's toolbar, tabs, app bar, pager and two text buttons to its
 * fields by id. Each view is required and cast to the field's type. The publish button is also
 * wired to clickPublish through a debounced listener. unbind nulls every field it set.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class OnlineExamTeachActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.OnlineExamTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar and container ids resolve through the com.veldero R class, and the rest through
    // com.jalrolix.telmedex.teacher.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select, "field 'tvSelect'");
    // This id serves as both a field and a click target. The description names both, so a missing
    // view reports the field and the method together.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_publish_test, "field 'tvPublishTest' and method 'clickPublish'");
    target.tvPublishTest = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_publish_test, "field 'tvPublishTest'");
    // The debounced listener drops a repeat click that comes before the first has been handled, so
    // a double tap doesn't open two publish dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickPublish(p0);
      }
    });
  }

  /**
   * Clears all six bound fields. The publish button keeps its listener, since only the field
   * references are dropped.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.tvSelect = null;
    target.tvPublishTest = null;
  }
}
