/*
 * Attaches the views of a ContactTeachActivity to its fields and later clears them. bind asks the
 * finder for each required view by id in source, casts it to the field's declared type and stores
 * it on the target. unbind sets the same seven fields back to null. Each call carries a field
 * description, so a failed lookup or cast reports which field it was.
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

public class ContactTeachActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.contact.teach.ContactTeachActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view in source and casts it to its field's type. All seven
   * lookups are required, so the activity's layout must contain every id before bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar, container and title ids come from com.veldero.R, matching the @Bind annotations
    // in the activity; the other ids come from the app's own R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_contact_teach, "field 'activityContactTeach'");
    target.activityContactTeach = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_contact_teach, "field 'activityContactTeach'");
  }

  /**
   * After this runs, every bound field of the activity is null, so any later code that reads them
   * must not run.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.title = null;
    target.tvSelectMenu = null;
    target.activityContactTeach = null;
  }
}
