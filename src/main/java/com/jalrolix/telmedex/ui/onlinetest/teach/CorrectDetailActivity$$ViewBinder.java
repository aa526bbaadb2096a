/*
 * Binds the correction screen's views after inflation. It looks up the toolbar, pager, indicator
 * list and submit view by id and casts each into the target's fields. Clicks on the submit view go
 * to clickSubmit, and unbind clears the same four fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class CorrectDetailActivity$$ViewBinder<T extends CorrectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with the quoted description if the layout lacks this id, so a
    // missing view surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    // The submit view serves twice: it is stored as tvSubmit and used as the click source, so the
    // description names both the field and the method.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.submit, "field 'tvSubmit' and method 'clickSubmit'");
    target.tvSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.submit, "field 'tvSubmit'");
    // The debouncing listener collapses rapid repeated taps into one clickSubmit call, so one
    // burst opens the comment screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind stops the activity from holding views it no longer owns.
    target.toolbar = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.tvSubmit = null;
  }
}
