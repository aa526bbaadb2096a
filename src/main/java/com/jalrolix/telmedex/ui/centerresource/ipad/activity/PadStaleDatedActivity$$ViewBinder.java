/*
 * Connects ten view fields of PadStaleDatedActivity to their views in source: each one is looked
 * up as required, cast to its field's type and stored. toolbar comes from the com.veldero
 * resources and the rest from the teacher resources. The ll_count view also gets a click listener
 * that forwards to target.switchToAnswerCard. unbind sets all ten fields back to null.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

// Generated code from Butter Knife. Do not modify!
public class PadStaleDatedActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadStaleDatedActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    // The description names both the field and the method, so a missing ll_count view is reported
    // against both.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llcount' and method 'switchToAnswerCard'");
    target.llcount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llcount'");
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not call
    // switchToAnswerCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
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
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_nandian, "field 'tv_nandian'");
    target.tv_nandian = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_nandian, "field 'tv_nandian'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tvNext, "field 'tvNext'");
  }

  /**
   * Only the fields are cleared. The click listener stays attached to the ll_count view itself.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.llcount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvTestDes = null;
    target.tvKnowLedge = null;
    target.viewPager = null;
    target.tv_nandian = null;
    target.tvNext = null;
  }
}
