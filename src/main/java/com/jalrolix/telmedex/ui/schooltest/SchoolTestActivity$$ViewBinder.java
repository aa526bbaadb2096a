/*
 * Binds the views of SchoolTestActivity's inflated layout to its fields, and clears them again.
 * bind looks up each required view by id in the source, casts it to the field's type and assigns
 * it. unbind sets the same five fields back to null.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SchoolTestActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.SchoolTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description; ButterKnife uses it in the error it raises when the
    // required view is absent from the source.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    // The tabs and select_publish ids come from the teacher R class, the others from
    // com.veldero.R, so the inflated layout must hold views under both sets of ids.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    target.iv_shaixuan = (ImageView) finder.castView(view, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.select_publish, "field 'select_publish'");
    target.select_publish = (ImageView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.select_publish, "field 'select_publish'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the target stop holding views once unbound.
    target.tv_action_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_shaixuan = null;
    target.select_publish = null;
  }
}
