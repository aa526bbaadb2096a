/*
 * Wires the views of the activity's layout into its annotated fields and hooks the count strip's
 * click, as ButterKnife does when the activity calls ButterKnife.bind on itself. bind looks up
 * each id in the source, casts the view to the field's type and assigns it. unbind then drops
 * every reference bind set. Both methods must list the same fields the activity declares with
 * @Bind, and those fields must not be private.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

/**
 * The bound T extends StaleDatedActivity, so subclasses of the activity can be bound by this same
 * class.
 */
public class StaleDatedActivity$$ViewBinder<T extends StaleDatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id resolves against com.veldero.R, the same class the activity's annotation uses;
    // all other ids use the teacher module's R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title, "field 'tvTitle'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llcount' and method 'switchToAnswerCard'");
    target.llcount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_count, "field 'llcount'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap opens the answer card once.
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
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_nandian, "field 'tv_nandian'");
    target.tv_nandian = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_nandian, "field 'tv_nandian'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_menu, "field 'imgMenu'");
    target.imgMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_menu, "field 'imgMenu'");
  }

  @Override
  public void unbind(T target) {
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
    target.imgMenu = null;
  }
}
