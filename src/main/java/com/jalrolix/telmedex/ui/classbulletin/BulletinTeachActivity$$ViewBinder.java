/*
 * Fills the six view fields of a BulletinTeachActivity from its inflated layout in bind and clears
 * them again in unbind. ButterKnife.bind(this) in the activity's onCreate drives bind right after
 * setContentView, so every id listed here must exist in that layout by then.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.NoScrollViewPager;
import com.veldero.R;

/**
 * Binds the activity's views by id; mixes the com.veldero resources (toolbar, container) with the
 * teacher app's own resources, matching the ids used in the activity annotations.
 */
public class BulletinTeachActivity$$ViewBinder<T extends BulletinTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, so a renamed or
    // removed view shows up as soon as the screen opens. Each description string names the target
    // field for that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    // The container id comes from the com.veldero resources but is cast to the activity's
    // NoScrollViewPager field, so the layout must declare that view type under this id.
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_tbulletin_detail, "field 'layout'");
    target.layout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_tbulletin_detail, "field 'layout'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views once unbinding
   * happens.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.tvPublish = null;
    target.layout = null;
  }
}
