/*
 * Binds the fragment's view pager from its inflated layout into the viewPager field, and clears
 * that field again on unbind.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadTopicAnalyzeFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadTopicAnalyzeFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming this field if the layout lacks the id,
    // instead of leaving viewPager null.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
  }
}
