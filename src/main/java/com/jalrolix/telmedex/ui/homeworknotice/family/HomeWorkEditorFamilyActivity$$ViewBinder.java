/*
 * Butter Knife binder for the family notice activity. bind looks up six required views by resource
 * id in the source, casts each to its field's type, and stores it on the target; unbind sets the
 * same six fields back to null. The quoted string on each call names the field in the error raised
 * when a view is missing or has the wrong type.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class HomeWorkEditorFamilyActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.homeworknotice.family.HomeWorkEditorFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch holder: each lookup result is cast and assigned before the next
    // lookup overwrites it.
    View view;
    // toolbar and title come from com.veldero.R, imported here; the other ids are written out with
    // the teacher app's R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rc_family_notice, "field 'rcFamilyNotice'");
    target.rcFamilyNotice = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rc_family_notice, "field 'rcFamilyNotice'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_home_work_editor_family, "field 'activityHomeWorkEditorFamily'");
    target.activityHomeWorkEditorFamily = (CoordinatorLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_home_work_editor_family, "field 'activityHomeWorkEditorFamily'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swl_family_notice, "field 'swlFamilyNotice'");
    target.swlFamilyNotice = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swl_family_notice, "field 'swlFamilyNotice'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every view field on the activity is null, so later code that touches them has
    // to check for null first, as the response handler does with rcFamilyNotice.
    target.toolbar = null;
    target.rcFamilyNotice = null;
    target.activityHomeWorkEditorFamily = null;
    target.title = null;
    target.tvSelectMenu = null;
    target.swlFamilyNotice = null;
  }
}
