/*
 * Fills the @Bind fields of a MainActivity from its inflated layout and clears them again. bind
 * looks each id up in source, casts the view to the field's declared type and stores it on the
 * target, and unbind sets the same eight fields back to null.
 */
package com.jalrolix.telmedex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout fails binding
   * with an error that names the quoted field instead of leaving it null. castView then casts each
   * view to its field type, for example rg_bottom to LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rgBottom'");
    target.rgBottom = finder.castView(view, R.id.rg_bottom, "field 'rgBottom'");
    view = finder.findRequiredView(source, R.id.tv_msg_tip, "field 'tvMsgTip'");
    target.tvMsgTip = finder.castView(view, R.id.tv_msg_tip, "field 'tvMsgTip'");
    view = finder.findRequiredView(source, R.id.rb_homepage, "field 'rbHomepage'");
    target.rbHomepage = finder.castView(view, R.id.rb_homepage, "field 'rbHomepage'");
    view = finder.findRequiredView(source, R.id.rb_weibo, "field 'rbWeibo'");
    target.rbWeibo = finder.castView(view, R.id.rb_weibo, "field 'rbWeibo'");
    view = finder.findRequiredView(source, R.id.rl_wei_bo, "field 'rlWeiBo'");
    target.rlWeiBo = finder.castView(view, R.id.rl_wei_bo, "field 'rlWeiBo'");
    view = finder.findRequiredView(source, R.id.personnel, "field 'personnel'");
    target.personnel = finder.castView(view, R.id.personnel, "field 'personnel'");
    // The container id comes from the com.veldero resources, unlike the other ids, which come from
    // the teacher package.
    view = finder.findRequiredView(source, com.veldero.R.id.container, "field 'container'");
    target.container = finder.castView(view, com.veldero.R.id.container, "field 'container'");
    // tvRedTip is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.tv_red_tip, "field 'tvRedTip'");
    target.tvRedTip = view;
  }

  /**
   * Releases the same fields that bind set, so the activity no longer holds views from a torn-down
   * layout.
   */
  @Override public void unbind(T target) {
    target.rgBottom = null;
    target.tvMsgTip = null;
    target.rbHomepage = null;
    target.rbWeibo = null;
    target.rlWeiBo = null;
    target.personnel = null;
    target.container = null;
    target.tvRedTip = null;
  }
}
