/*
 * Fills the seven view fields of a RosterTeachActivity once its layout is in place, and clears
 * them again in unbind. Each field is looked up by id and then cast to the field's declared type.
 * The quoted field name is used only to describe a failed lookup or cast.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds views from two resource classes: toolbar, container and title come from com.veldero.R, the
 * rest from the teacher app's R.
 */
public class RosterTeachActivity$$ViewBinder<T extends RosterTeachActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * rather than leaving a null field. castView then converts the View to the field's type, such as
   * TabLayout or ViewPager, inferred from the assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Tabs, app bar, root layout and menu button use the teacher app's ids, so the imported R
    // cannot resolve them.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_contact_teach, "field 'activityContactTeach'");
    target.activityContactTeach = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_contact_teach, "field 'activityContactTeach'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.menu, "field 'ivFastMenu'");
    target.ivFastMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.menu, "field 'ivFastMenu'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no references to its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.title = null;
    target.activityContactTeach = null;
    target.ivFastMenu = null;
  }
}
