/*
 * Binds the five views of the class-tabbed comment fragment into its fields, and clears them
 * again. bind() works on the inflated fragment view passed as source. Each lookup is followed by
 * castView to the field's declared type, and unbind() nulls the same five fields when the fragment
 * calls ButterKnife.unbind.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.SideBar;
import com.jalrolix.telmedex.teacher.R;

public class PadStudentCommentFragment$$ViewBinder<T extends PadStudentCommentFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // The add-comment button is an ImageView found under the action_publish_homework id, not a
    // text view.
    view = finder.findRequiredView(source, R.id.action_publish_homework, "field 'tvAddComment'");
    target.tvAddComment = finder.castView(view, R.id.action_publish_homework, "field 'tvAddComment'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
  }

  @Override
  public void unbind(T target) {
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvAddComment = null;
    target.sidebar = null;
  }
}
