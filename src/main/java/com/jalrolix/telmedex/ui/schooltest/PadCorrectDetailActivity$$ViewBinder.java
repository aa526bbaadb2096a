/*
 * Binds the viewPager and recyclerView fields of PadCorrectDetailActivity to their layout views
 * through ButterKnife, and clears them again on unbind.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadCorrectDetailActivity$$ViewBinder<T extends PadCorrectDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when either id is absent from the source view, so both views must exist
   * in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulling both fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.recyclerView = null;
  }
}
