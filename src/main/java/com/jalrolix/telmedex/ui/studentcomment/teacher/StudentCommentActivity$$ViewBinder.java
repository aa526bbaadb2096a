/*
 * Looks up the toolbar, tab layout, view pager and add button in the activity and assigns them to
 * its bound fields, while unbind nulls the same four. The toolbar and pager ids come from
 * com.veldero.R, and the tabs and button ids come from the teacher app's R.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class StudentCommentActivity$$ViewBinder<T extends StudentCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.container, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_add, "field 'tvAddComment'");
    target.tvAddComment = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_add, "field 'tvAddComment'");
  }

  /**
   * Nulling the fields means the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvAddComment = null;
  }
}
