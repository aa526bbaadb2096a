/*
 * Binds the four views that PadHomeWorkNoticeFragment uses to its fields, and clears them again on
 * unbind. Each view is looked up by id in the given source and then cast to the field's type. The
 * quoted field names appear only in the error that ButterKnife raises when a required view is
 * missing or has the wrong type.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadHomeWorkNoticeFragment$$ViewBinder<T extends PadHomeWorkNoticeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if the layout has no view with that id. Binding
   * therefore assumes that fragment_home_work_notice_pad contains all four ids.
   */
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

  /**
   * Drops the view references so that the fragment does not keep a destroyed view tree alive after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_publish_homework = null;
  }
}
