/*
 * Binds the views of a StaleDatedActivity layout to the activity's fields and wires the tap on the
 * question counter, then clears those fields again on unbind. For each id, bind asks the finder
 * for a view that must exist in the source, casts it to the field's type and assigns it. The
 * toolbar id comes from a different R class than the other ids, so both resource sets must contain
 * their ids.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class StaleDatedActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.StaleDatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    // The counter layout gets both a field and a click handler, so the description names both.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llcount' and method 'switchToAnswerCard'");
    target.llcount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llcount'");
    // DebouncingOnClickListener forwards the tap to switchToAnswerCard, passing the tapped view.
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
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_knowledge, "field 'tvKnowLedge'");
    target.tvKnowLedge = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_knowledge, "field 'tvKnowLedge'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same eight fields that bind assigned, so the activity holds no view references
    // after unbinding.
    target.toolbar = null;
    target.tvTitle = null;
    target.llcount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvTestDes = null;
    target.tvKnowLedge = null;
    target.viewPager = null;
  }
}
