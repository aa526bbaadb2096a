/*
 * Connects StudentGradeFragment's content container, tab strip and pager fields to their views,
 * and sets them back to null in unbind.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class StudentGradeFragment$$ViewBinder<T extends StudentGradeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's inflated view. Each id must exist in it, or binding fails with the
   * quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Called from the fragment's onDestroyView, so the fields are cleared while the fragment itself
   * may live on.
   */
  @Override public void unbind(T target) {
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
