/*
 * Looks up the tab strip, pager, main content and empty-state views for FragmentMessageDetail by
 * id and assigns them to its fields. unbind nulls those same fields. findRequiredView fails with
 * the quoted field description if an id is missing from the layout.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class FragmentMessageDetail$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.fragment.FragmentMessageDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Note that the field names differ from the ids here: tabs goes to tabLayout, view_pager to
   * viewPager and main_content to mainContent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
  }

  /**
   * Clears the same four fields that bind set, so the fragment holds no views after teardown.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.mainContent = null;
    target.ll_no_contact = null;
  }
}
