/*
 * Connects a CorrectStudentRecordReviseActivity to its layout. bind finds the toolbar, title text,
 * count row, index and sum texts and view pager by id, casts each into the matching field, and
 * gives the count row a click listener that calls switchToAnswerCard. unbind nulls the six fields
 * again. A missing id or a wrong view type makes bind fail with the field description.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class CorrectStudentRecordReviseActivity$$ViewBinder<T extends CorrectStudentRecordReviseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llCount' and method 'switchToAnswerCard'");
    target.llCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llCount'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches switchToAnswerCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToAnswerCard(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.viewPager = null;
  }
}
