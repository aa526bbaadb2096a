/*
 * Looks up the viewPager view in the bound source by its resource id, casts it and stores it on
 * the target fragment. unbind sets the field back to null so the fragment no longer holds that
 * view.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class TopicAnalyzeFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.TopicAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
  }
}
