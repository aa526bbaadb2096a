/*
 * Attaches the class screen's content area, tab strip, pager and publish icon to the fragment's
 * fields by view id, and sets them back to null on unbind.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadClassinfoFragment$$ViewBinder<T extends PadClassinfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails binding instead of leaving
   * a null field. castView turns the found view into the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.action_publish_homework, "field 'iv_publish_homework'");
    target.iv_publish_homework = finder.castView(view, R.id.action_publish_homework, "field 'iv_publish_homework'");
  }

  @Override public void unbind(T target) {
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_publish_homework = null;
  }
}
