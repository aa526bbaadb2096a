/*
 * Binds the five view fields of WeiBoFragment to views looked up by id in the given source, and
 * wires a debounced click on the fast-menu view to goSendWeiBo. Each lookup is required, so a
 * layout missing any of these ids fails during bind rather than leaving a null field. unbind
 * clears the same five fields.
 */
package com.jalrolix.telmedex.ui.weibo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class WeiBoFragment$$ViewBinder<T extends WeiBoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_fast_menu, "field 'ivFastMenu' and method 'goSendWeiBo'");
    target.ivFastMenu = finder.castView(view, R.id.iv_fast_menu, "field 'ivFastMenu'");
    // The listener captures target, so each tap calls goSendWeiBo on the fragment that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSendWeiBo();
      }
    });
    // The toolbar and pager ids come from the com.veldero resources, not from the app's own R.
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, com.veldero.R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.veldero.R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override
  public void unbind(T target) {
    // WeiBoFragment reaches this through ButterKnife.unbind in onDestroyView, so it holds no view
    // references once its view is gone.
    target.ivFastMenu = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mainContent = null;
  }
}
