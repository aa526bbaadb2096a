/*
 * Copies views from the activity's layout into its fields when the activity binds, and clears
 * those fields on unbind. For each field, bind looks the view up by id, fails with the quoted
 * field name if the view is absent, and then casts it to the field's type; unbind sets the same
 * six fields back to null.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class MessageDetailWriteActivity$$ViewBinder<T extends MessageDetailWriteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate after setContentView, so every id
   * looked up here must already be in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id comes from the com.veldero R class, matching the activity's annotation; the
    // other ids use the teacher app's R, so the two must resolve to views in the same layout.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_classname, "field 'tv_classname'");
    target.tv_classname = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_classname, "field 'tv_classname'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_num_write, "field 'tv_num_write'");
    target.tv_num_write = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_num_write, "field 'tv_num_write'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
  }

  /**
   * Drops the view references so the activity holds none after unbinding; the fields cleared here
   * must match those assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tvActionTitle = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.tv_classname = null;
    target.tv_num_write = null;
    target.flRoot = null;
  }
}
