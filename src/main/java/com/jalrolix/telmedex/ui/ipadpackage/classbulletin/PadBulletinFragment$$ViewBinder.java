/*
 * Fills PadBulletinFragment's four view fields from its inflated layout and clears them again.
 * bind looks up each id as a required view, casts it to the field's declared type, and uses the
 * field name as the text reported when the view is missing. unbind sets the same four fields to
 * null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadBulletinFragment$$ViewBinder<T extends PadBulletinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    // After this runs, the fragment must not touch these views until bind runs again.
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_publish_homework = null;
  }
}
